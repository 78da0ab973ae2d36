/*
 * Returns the current Version as a string, or null when that class cannot be loaded at runtime.
 */
package com.tuya.smart.common.light;

import androidx.annotation.Nullable;

public final class SafeStringUtil {
    @Nullable
    public static String toStringSafely() {
        try {
            return Version.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
