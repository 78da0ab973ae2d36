/*
 * Static logging wrapper around android.util.Log that prefixes each message with TAG and
 * SEPARATOR. A message is dropped when its level flag or the master enabled flag is off.
 */
package com.tuya.smart.common.light;

import android.util.Log;

public class McsLog {

    public static String TAG = "MCS";
    public static String SEPARATOR = "-->";
    public static boolean debugEnabled = true;
    public static boolean errorEnabled = true;
    public static boolean enabled = true;

    public static void debug(String message) {
        if (debugEnabled && enabled) {
            Log.d("mcssdk---", TAG + SEPARATOR + message);
        }
    }


    /**
     * Unlike debug and printError, which log under a fixed tag, this method takes its Log tag from
     * the caller; the message still gets the TAG prefix.
     */
    public static void error(String tag, String message) {
        if (errorEnabled && enabled) {
            Log.e(tag, TAG + SEPARATOR + message);
        }
    }


    /**
     * Setting the master flag also resets both level flags to the same value, which overwrites any
     * earlier change made to either one directly.
     */
    public static void setEnabled(boolean enabled) {
        McsLog.enabled = enabled;
        debugEnabled = McsLog.enabled ? true : false;
        errorEnabled = McsLog.enabled ? true : false;

    }

    public static void printError(String msg) {
        if (errorEnabled && enabled) {
            Log.e("mcssdk---", TAG + SEPARATOR + msg);
        }
    }

}
