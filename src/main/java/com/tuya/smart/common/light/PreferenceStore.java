/*
 * Wraps an MMKVManager for a named store and passes typed boolean, int and string reads and
 * writes, plus clear, straight through to it.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.base.mmkv.manager.MMKVManager;

/**
 * easy key-value storage backed by MMKV
 */
public class PreferenceStore {

    public MMKVManager storage;

    public PreferenceStore(Context context, String name) {
        // Passes false for singleProcessMode, and the name becomes the dir argument.
        this(context,name,false);

    }

    public PreferenceStore(Context context,String dir ,boolean singleProcessMode){
        storage = new MMKVManager(context,dir,singleProcessMode);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // The default is handed to MMKVManager, which decides when it is returned.
        boolean b = storage.getBoolean(key, defaultValue);
        return b;
    }

    public void putBoolean(String key, boolean value) {
        storage.putBoolean(key,value);
    }

    public int getInt(String key, int defaultValue) {
        int i =  storage.getInt(key, defaultValue);
        return i;
    }

    public void putInt(String key, int value) {
        storage.putInt(key, value);

    }


    public String getString(String key, String defaultValue) {
        String si =  storage.getString(key, defaultValue);
        return si;
    }

    public void putString(String key, String value) {
        storage.putString(key,value);

    }

    public void clear() {
        storage.clear();
    }


}
