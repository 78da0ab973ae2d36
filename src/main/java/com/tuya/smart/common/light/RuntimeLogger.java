/*
 * Thin wrappers over android.util.Log that prefix every tag with "TransportRuntime." and, for warn
 * and debug, build the message with String.format first.
 */
package com.tuya.smart.common.light;

import android.util.Log;

public final class RuntimeLogger {

    /**
     * For example, tag("Upload") returns "TransportRuntime.Upload".
     */
    public static String tag(String tag) {
        return "TransportRuntime." + tag;
    }

    /**
     * The string is formatted before Log is called, so a format that does not match the argument
     * throws here.
     */
    public static void warn(String tag, String format, Object arg) {
        Log.w(tag(tag), String.format(format, arg));
    }

    public static void debug(String tag, String format, Object arg) {
        Log.d(tag(tag), String.format(format, arg));
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag(tag), String.format(format, args));
    }

    public static void info(String tag, String text) {
        Log.i(tag(tag), text);
    }

    public static void error(String tag, String message, Throwable ex) {
        Log.e(tag(tag), message, ex);
    }
}
