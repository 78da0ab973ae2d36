// Log helper of the BLE layer.
package com.tuya.sdk.ble.utils;

import android.util.Log;

public final class BLog {
    private BLog() {
    }

    /**
     * String.valueOf turns a null message into the text "null" before it reaches android.util.Log.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
