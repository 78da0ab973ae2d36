/*
 * Thin wrapper over one private SharedPreferences file named at construction. Each getter reads it
 * directly, using the caller's default for a missing key, and each write opens an editor and
 * applies it. apply updates memory at once and writes the disk later, so a read right after a put
 * sees the new value.
 */
package com.tuya.smart.android.base.mmkv.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named key/value store of the app, kept in the SharedPreferences file of that name. The
 * single-process flag is accepted for the callers; the store is the same either way.
 */
public class MMKVManager {
    private final SharedPreferences prefs;

    public MMKVManager(Context context, String name) {
        this(context, name, false);
    }

    public MMKVManager(Context context, String name, boolean singleProcessMode) {
        // A null context fails here, at construction.
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void remove(String key) {
        // Removing a missing key, or clearing an empty file, leaves the file unchanged.
        prefs.edit().remove(key).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
