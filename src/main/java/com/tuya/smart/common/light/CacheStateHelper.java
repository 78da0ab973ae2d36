// Keeps the on/off state of a web URL cache in its preference file.
package com.tuya.smart.common.light;

public class CacheStateHelper {

    /** Stores the state under className + "wv-enabled"; returns true when it changed. */
    public static boolean updateState(boolean enable, String cacheName, String className) {
        String key = className + "wv-enabled";
        String value = String.valueOf(enable);
        String old = PrefsStore.getString(cacheName, key);
        PrefsStore.putString(cacheName, key, value);
        return !value.equals(old);
    }

    public static boolean isEnabled(String cacheName, String className) {
        return !"false".equals(PrefsStore.getString(cacheName, className + "wv-enabled"));
    }
}
