package com.tuya.smart.common.light;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Key/value pairs the app wants attached to every crash report, kept in shared preferences
 * ("crash_shared_store_" + store id) so they survive the crash.
 */
public class SharedStore {
    private final SharedPreferences prefs;

    public SharedStore(Context context, byte storeId) {
        prefs = context.getSharedPreferences("crash_shared_store_" + storeId, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /** Copies every stored pair into extra; the thread's name is added under "thread" when given. */
    public void fillReport(JSONObject extra, Thread thread) throws JSONException {
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            extra.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        if (thread != null) {
            extra.put("thread", thread.getName());
        }
    }
}
