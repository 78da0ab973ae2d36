// Reads settings from the JVM's system properties: numbers that must lie in a range, and switches (for ConfigAccessorKt).
package com.tuya.smart.common.light;

public final class ConfigReader2 {

    private ConfigReader2() {
    }

    /** The property as a number, defaultValue when unset; a value that is no number or out of [min, max] is an error. */
    public static long getLongInRange(String key, long defaultValue, long min, long max) {
        String value = SystemInfoUtil.getSystemProperty(key);
        if (value == null) {
            return defaultValue;
        }
        long parsed;
        try {
            parsed = Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + key + "' has unrecognized value '" + value + "'");
        }
        if (parsed < min || parsed > max) {
            throw new IllegalStateException("System property '" + key + "' should be in range " + min + ".." + max
                    + ", but is '" + parsed + "'");
        }
        return parsed;
    }

    public static int getIntInRange(String key, int defaultValue, int min, int max) {
        return (int) getLongInRange(key, defaultValue, min, max);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        String value = SystemInfoUtil.getSystemProperty(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    /** getIntInRange with min (mask bit 4) and max (mask bit 8) left out: 1 and the largest int. */
    public static int getIntInRange$default(String key, int defaultValue, int min, int max, int mask, Object marker) {
        return getIntInRange(key, defaultValue, (mask & 4) != 0 ? 1 : min, (mask & 8) != 0 ? Integer.MAX_VALUE : max);
    }

    /** getLongInRange with min (mask bit 4) and max (mask bit 8) left out: 1 and the largest long. */
    public static long getLongInRange$default(String key, long defaultValue, long min, long max, int mask, Object marker) {
        return getLongInRange(key, defaultValue, (mask & 4) != 0 ? 1 : min, (mask & 8) != 0 ? Long.MAX_VALUE : max);
    }
}
