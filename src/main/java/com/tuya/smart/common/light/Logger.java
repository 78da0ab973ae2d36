/*
 * Instance methods log under the tag fixed at construction and always reach logcat. The static
 * methods take their tag per call, and only logVerbose is gated by the shared enabled flag, which
 * setEnabled turns on or off for every caller at once.
 */
package com.tuya.smart.common.light;

import android.util.Log;

/** Tagged logger of the statistics and crash-report classes, backed by android.util.Log. */
public class Logger {
    /**
     * volatile, so a setEnabled call on one thread is seen by logVerbose on others.
     */
    private static volatile boolean enabled;
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void log(Throwable throwable) {
        Log.e(tag, "", throwable);
    }

    public void error(String message) {
        Log.e(tag, message);
    }

    public void logError(Throwable throwable) {
        Log.e(tag, "", throwable);
    }

    public void logInfo(String message) {
        Log.i(tag, message);
    }

    public void logWarn(String message) {
        Log.w(tag, message);
    }

    /** Whether verbose logging is on (off by default). */
    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void logVerbose(String tag, String message) {
        if (enabled) {
            Log.v(tag, message);
        }
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
