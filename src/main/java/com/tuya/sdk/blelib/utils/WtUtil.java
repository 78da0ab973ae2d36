// Locale-independent String.format.
package com.tuya.sdk.blelib.utils;

import java.util.Locale;

/**
 * Formats with the English locale so output does not depend on the device's default locale.
 */
public final class WtUtil {
    private WtUtil() {
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.ENGLISH, format, args);
    }
}
