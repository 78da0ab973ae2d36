/*
 * Formats tagged messages and writes them to logcat under a fixed tag. The level is chosen by an
 * integer code. isLoggable checks the enable flag and the minimum level, but logMessage does not
 * call it.
 */
package com.tuya.smart.common.light;

import android.util.Log;

public class AnalyticsLogger {
    public boolean enabled = false;
    // Log.INFO
    public int minLevel = 4;

    public void logMessage(int type, String tag, String content) {
        String msg = tag + "=> " + content;
        printToLogcat(type, "HiAnalyticsSDK", msg);
    }

    public boolean isLoggable(int level) {
        // Returns false whenever enabled is false, whatever the level.
        return enabled && level >= minLevel;
    }

    public void printToLogcat(int level, String tag, String msg) {
        // Codes 3, 5 and 6 map to debug, warn and error. Every other code, including 4, goes to
        // info.
        switch (level) {
            case 3:
                Log.d(tag, msg);
                break;
            case 5:
                Log.w(tag, msg);
                break;
            case 6:
                Log.e(tag, msg);
                break;
            default:
                Log.i(tag, msg);
                break;
        }
    }
}
