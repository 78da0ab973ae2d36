/*
 * Holds one MMKVManager opened under the given name and forwards string writes and reads to it,
 * passing getString's second argument through as the default.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.base.mmkv.manager.MMKVManager;

public class CacheStore {
    public MMKVManager manager;

    public CacheStore(Context context, String str) {
        this.manager = new MMKVManager(context, str, true);
    }

    public void putString(String str, String str2) {
        this.manager.putString(str, str2);
    }

    public String getString(String str, String str2) {
        return this.manager.getString(str, str2);
    }
}
