// Emptiness checks of values.
package com.tuya.smart.common.light;

public final class ValueUtils {
    private ValueUtils() {
    }

    /**
     * True for null or zero length; whitespace-only text still counts as non-empty.
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
