// Blank checks on strings.
package com.tuya.sdk.blelib.utils;

/**
 * Treats null, empty and whitespace-only strings as blank; isNotBlank is the exact negation.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }
}
