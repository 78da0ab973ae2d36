/*
 * Static push-logging helpers that prefix tags with "PushTracker->" and messages with the current
 * thread name, forwarding to DebugLogger only when the stored level reaches each method's
 * threshold from b's a() values.
 */
package com.tuya.smart.common.light;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.c.f.b;

public class PushLogger {

    /**
     * Starts at 0 and changes only through setLevel.
     */
    public static int logLevel = 0;

    public static String currentThreadName() {
        return Thread.currentThread().getName();
    }

    public static String formatTag(String tag) {
        return "PushTracker->" + tag;
    }

    /**
     * For example, formatMessage("%d items", 3) on a thread named main gives "main|3 items".
     */
    public static String formatMessage(String message, Object... args) {
        return currentThreadName() + "|" + String.format(message, args);
    }

    public static void setLevel(b level) {
        logLevel = level.a();
    }

    public static void error(String tag, String message, Object... args) {
        if (logLevel >= b.ERROR.a()) {
            DebugLogger.e(formatTag(tag), formatMessage(message, args));
        }
    }

    public static void info(String tag, String message, Object... args) {
        // info is gated by b.VERBOSE's value.
        if (logLevel >= b.VERBOSE.a()) {
            DebugLogger.i(formatTag(tag), formatMessage(message, args));
        }
    }

    public static void debug(String tag, String message, Object... args) {
        if (logLevel >= b.DEBUG.a()) {
            DebugLogger.d(formatTag(tag), formatMessage(message, args));
        }
    }

}
