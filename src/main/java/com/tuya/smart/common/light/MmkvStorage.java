package com.tuya.smart.common.light;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.android.base.TuyaSmartSdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's key-value store (preferences file "mmkv_storage"). Before the SDK has an application
 * the values are kept in memory. The "2" methods are the same store under the names other
 * callers use.
 */
public final class MmkvStorage {
    public static final String FILE_NAME = "mmkv_storage";

    private static final Map<String, Object> memory = new ConcurrentHashMap<>();

    private MmkvStorage() {
    }

    private static SharedPreferences prefs() {
        Context app = TuyaSmartSdk.getApplication();
        return app != null ? app.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE) : null;
    }

    public static void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            if (value == null) {
                memory.remove(key);
            } else {
                memory.put(key, value);
            }
            return;
        }
        prefs.edit().putString(key, value).apply();
    }

    public static void putString2(String key, String value) {
        putString(key, value);
    }

    /** The stored text, or "" when there is none. */
    public static String getString(String key) {
        SharedPreferences prefs = prefs();
        Object value = prefs == null ? memory.get(key) : prefs.getAll().get(key);
        return value instanceof String ? (String) value : "";
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            memory.put(key, value);
            return;
        }
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void putBoolean2(String key, boolean value) {
        putBoolean(key, value);
    }

    /** The stored flag, false when there is none. */
    public static boolean getBoolean(String key) {
        SharedPreferences prefs = prefs();
        Object value = prefs == null ? memory.get(key) : prefs.getAll().get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    public static boolean getBoolean2(String key) {
        return getBoolean(key);
    }

    public static void removeValue(String key) {
        memory.remove(key);
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().remove(key).apply();
        }
    }
}
