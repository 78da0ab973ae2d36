/*
 * Static wrappers that forward every read and write to the shared store from GlobalMMKVManager,
 * fetched on each call; writes go through MMKVManager's apply. The store is opened on the first
 * call with the Application from TuyaSmartSdk, so init must have run before it.
 */
package com.tuya.smart.android.base.database;

import com.tuya.smart.android.base.mmkv.manager.MMKVManager;
import com.tuya.smart.android.base.mmkv.util.GlobalMMKVManager;

/** Static access to the app-wide settings store (language, country, cached user, flags). */
public final class StorageHelper {
    private StorageHelper() {
    }

    private static MMKVManager store() {
        return GlobalMMKVManager.getMMKVManager();
    }

    public static void setBooleanValue(String key, boolean value) {
        store().putBoolean(key, value);
    }

    public static boolean getBooleanValue(String key) {
        // A key that was never written reads as false.
        return getBooleanValue(key, false);
    }

    public static boolean getBooleanValue(String key, boolean defValue) {
        return store().getBoolean(key, defValue);
    }

    public static void setIntValue(String key, int value) {
        store().putInt(key, value);
    }

    public static int getIntValue(String key, int defValue) {
        return store().getInt(key, defValue);
    }

    public static void setStringValue(String key, String value) {
        store().putString(key, value);
    }

    public static String getStringValue(String key, String defValue) {
        return store().getString(key, defValue);
    }
}
