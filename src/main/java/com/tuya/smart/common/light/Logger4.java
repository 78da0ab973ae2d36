/*
 * Each level method reads the volatile logger field once into a local, so a concurrent setLogger
 * cannot change the target between the null check and the call. When no logger is set, output goes
 * to logcat, with String.valueOf giving "null" for a null message. The log, info, warn, error and
 * logError methods only forward to d, i, w and e, and setLogger(null) sends output back to logcat.
 */
package com.tuya.smart.common.light;

import android.util.Log;

import com.tuya.smart.api.logger.ILogger;

/**
 * Framework logger: static entry points that forward to the ILogger set at start, or to
 * android.util.Log until one is set.
 */
public final class Logger4 {

    private static volatile ILogger logger;

    private Logger4() {
    }

    public static void setLogger(ILogger newLogger) {
        logger = newLogger;
    }

    public static void d(String tag, String msg) {
        ILogger l = logger;
        if (l != null) {
            l.d(tag, msg);
        } else {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /**
     * The trace is joined to the message after a newline and sent through d as plain text; a null
     * throwable gives an empty trace from Log.getStackTraceString.
     */
    public static void d(String tag, String msg, Throwable throwable) {
        d(tag, msg + "\n" + Log.getStackTraceString(throwable));
    }

    public static void i(String tag, String msg) {
        ILogger l = logger;
        if (l != null) {
            l.i(tag, msg);
        } else {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        ILogger l = logger;
        if (l != null) {
            l.w(tag, msg);
        } else {
            Log.w(tag, String.valueOf(msg));
        }
    }

    /**
     * Unlike the debug overload, the warning and error overloads pass the throwable on as an
     * object.
     */
    public static void w(String tag, String msg, Throwable throwable) {
        ILogger l = logger;
        if (l != null) {
            l.w(tag, msg, throwable);
        } else {
            Log.w(tag, String.valueOf(msg), throwable);
        }
    }

    public static void e(String tag, String msg) {
        ILogger l = logger;
        if (l != null) {
            l.e(tag, msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable throwable) {
        ILogger l = logger;
        if (l != null) {
            l.e(tag, msg, throwable);
        } else {
            Log.e(tag, String.valueOf(msg), throwable);
        }
    }

    /** Debug-level message. */
    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    /** Debug-level message with the throwable's stack trace. */
    public static void log(String tag, String msg, Throwable throwable) {
        d(tag, msg, throwable);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        e(tag, msg, throwable);
    }

    /**
     * Same as error(tag, msg).
     */
    public static void logError(String tag, String msg) {
        e(tag, msg);
    }
}
