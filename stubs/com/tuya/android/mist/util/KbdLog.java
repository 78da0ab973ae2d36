/*
 * Stand-in for the Mist template engine's logger (a UI renderer that no registry serves), written from the
 * app's callers.
 */
package com.tuya.android.mist.util;

import android.util.Log;

public class KbdLog {

    private static final String TAG = "Mist";

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
