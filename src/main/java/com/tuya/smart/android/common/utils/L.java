package com.tuya.smart.android.common.utils;

import android.util.Log;

import com.tuya.smart.android.common.utils.log.ILogInterception;

/**
 * The app's log front: android.util.Log when the log switch is on, plus an optional interceptor
 * that receives every line at or above its level.
 */
public final class L {
    private static volatile boolean logSwitcher;
    private static volatile int interceptLevel = Log.VERBOSE;
    private static volatile ILogInterception interception;

    private L() {
    }

    public static void setLogSwitcher(boolean on) {
        logSwitcher = on;
    }

    /** True when logging is switched on. */
    public static boolean getLogStatus() {
        return logSwitcher;
    }

    public static void setLogInterception(int level, ILogInterception logInterception) {
        interceptLevel = level;
        interception = logInterception;
    }

    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    /** A line kept on the device only (written at info level). */
    public static void logInLocal(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    /** A line meant for the server-side log (written at warn level; interceptors forward it). */
    public static void logServer(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    private static void log(int level, String tag, String msg) {
        ILogInterception current = interception;
        if (current != null && level >= interceptLevel) {
            current.log(level, tag, msg);
        }
        if (logSwitcher) {
            Log.println(level, tag, msg == null ? "null" : msg);
        }
    }
}
