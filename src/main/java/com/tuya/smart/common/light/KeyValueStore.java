/*
 * Wraps an MMKVManager opened under the given store name and forwards each long and string read,
 * each write and the clear call to it unchanged, passing the caller's default values through.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.base.mmkv.manager.MMKVManager;

public class KeyValueStore {

    public MMKVManager store;

    public KeyValueStore(Context context, String storeName) {
        store = new MMKVManager(context, storeName, false);
    }

    public long getLong(String key, long defaultValue) {
        return store.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        store.putLong(key, value);
    }

    public String getString(String key, String defaultValue) {
        return store.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        store.putString(key, value);
    }

    public void clear() {
        store.clear();
    }

}
