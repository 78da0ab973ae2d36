/*
 * Static accessors that forward configuration lookups to ConfigReader2 and system queries to
 * SystemInfoUtil without adding logic of their own.
 */
package com.tuya.smart.common.light;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConfigAccessorKt {

    public static final int getDefaultInt() {
        // The default comes from the device's processor count, not from configuration.
        return SystemInfoUtil.getProcessorCount();
    }

    public static final long getLongInRange(@NotNull String key, long defaultValue , long min, long max) {
        return ConfigReader2.getLongInRange(key, defaultValue, min, max);
    }

    public static final boolean getBoolean(@NotNull String key, boolean defaultValue) {
        return ConfigReader2.getBoolean(key, defaultValue);
    }

    public static final int getIntInRange(@NotNull String key, int defaultValue, int min, int max) {
        return ConfigReader2.getIntInRange(key, defaultValue, min, max);
    }

    @Nullable
    public static final String getStringOrNull(@NotNull String key) {
        // Reads a system property through SystemInfoUtil rather than ConfigReader2, and may return
        // null.
        return SystemInfoUtil.getSystemProperty(key);
    }

    // Default-argument bridge for getIntInRange
    public static int getIntInRange$default(String key, int defaultValue, int min, int max, int mask, Object marker) {
        // The mask and marker are passed through unchanged, so ConfigReader2 decides which
        // defaults to fill in.
        return ConfigReader2.getIntInRange$default(key, defaultValue, min, max, mask, marker);
    }

    // Default-argument bridge for getLongInRange
    public static long getLongInRange$default(String key, long defaultValue, long min, long max, int mask, Object marker) {
        return ConfigReader2.getLongInRange$default(key, defaultValue, min, max, mask, marker);
    }
}
