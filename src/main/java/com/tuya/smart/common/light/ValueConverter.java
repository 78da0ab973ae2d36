/*
 * Converts loosely typed values to int, long, boolean, String or List, returning values already of
 * the target type unchanged and otherwise parsing their String.valueOf text; null or unparsable
 * input yields the default.
 */
package com.tuya.smart.common.light;

import java.util.ArrayList;
import java.util.List;

public class ValueConverter {

    public static int toInt(Object data, int defaultValue) {
        if (data == null) return defaultValue;
        // Other types go through text, so a Long 5 becomes "5" and then 5, while "3.5" fails to
        // parse and returns the default.
        if (data instanceof Integer) return (int) data;
        try {
            return Integer.parseInt(toText(data));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int toIntOrZero(Object data) {
        return toInt(data, 0);
    }

    public static boolean toBoolean(Object data) {
        if (data == null) return false;
        if (data instanceof Boolean) return (boolean) data;
        // Boolean.parseBoolean is true only for "true" in any case, so "yes" or the number 1 give
        // false.
        return Boolean.parseBoolean(toText(data));
    }

    public static String toText(Object data) {
        if (data == null) return null;
        if (data instanceof String) return (String)data;
        return String.valueOf(data);
    }

    public static long toLongOrZero(Object data) {
        return toLong(data, 0L);
    }

    public static long toLong(Object data, long defaultValue) {
        if (data == null) return defaultValue;
        // An Integer is not passed through directly but goes through text, so 7 becomes "7" and
        // then 7L.
        if (data instanceof Long) return (long) data;
        try {
            return Long.parseLong(toText(data));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }


    public static List<String> toStringList(Object data) {
        if (data == null) return null;
        // Any List is returned as the same object without checking its elements; other non-null
        // types give a new empty list, while null gives null.
        if (data instanceof List) return (List<String>)data;

        return new ArrayList<>();
    }
}
