/*
 * Forwards reads and writes of global settings to KeyValueStore2, supplying the fixed store name
 * with every key and default.
 */
package com.tuya.smart.common.light;

public class GlobalPreferences {

    /**
     * Every method passes this same name, so all keys used here share one store.
     */
    private static final String GLOBAL_PREFERENCE_NAME = "global";

    public static long getGlobalLong(String key, Object defaultValue) {
        return KeyValueStore2.putValue(GLOBAL_PREFERENCE_NAME, key, defaultValue);
    }

    public static Boolean getGlobalBoolean(String key, Boolean defaultValue) {
        return KeyValueStore2.getBoolean(GLOBAL_PREFERENCE_NAME, key, defaultValue);
    }

    public static String getGlobalString(String key, String defaultValue) {
        return KeyValueStore2.getString(GLOBAL_PREFERENCE_NAME, key, defaultValue);
    }

    /** Stores the value (as its string form) under the key; returns what KeyValueStore2.putValue returns. */
    public static long putGlobalValue(String key, Object value) {
        return KeyValueStore2.putValue(GLOBAL_PREFERENCE_NAME, key, value);
    }
}
