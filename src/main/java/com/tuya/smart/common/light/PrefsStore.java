// Named preference files of the app, read and written by file name and key.
package com.tuya.smart.common.light;

import com.tuya.smart.sdk.TuyaSdk;

public class PrefsStore {

    public static KeyValueStore store(String name) {
        return new KeyValueStore(TuyaSdk.getApplication(), name);
    }

    /** null when the key is not stored. */
    public static String getString(String name, String key) {
        return store(name).getString(key, null);
    }

    public static void putString(String name, String key, String value) {
        store(name).putString(key, value);
    }

    public static long getLong(String name, String key) {
        return store(name).getLong(key, 0L);
    }

    public static void putLong(String name, String key, long value) {
        store(name).putLong(key, value);
    }
}
