/*
 * Routes results to callbacks registered under string ids, using a thread-safe map, so a result
 * arriving later reaches whoever registered that id. Entries stay until unregisterCallback removes
 * them.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

import com.tuya.smart.jsbridge.base.Callback;

import java.util.concurrent.ConcurrentHashMap;

public class CallbackRegistry {

    public ConcurrentHashMap<String, Callback> callbacks;

    public CallbackRegistry() {
        callbacks = new ConcurrentHashMap<>();
    }

    /**
     * A null or empty id, or an id with no registered callback, is ignored without error.
     */
    public void invokeCallback(String uuid, Object result) {
        if (!TextUtils.isEmpty(uuid)) {
            Callback callback = callbacks.get(uuid);
            if (callback != null) {
                callback.invoke(result);
            }
        }
    }

    public void registerCallback(String uuid, Callback callback) {
        callbacks.put(uuid, callback);
    }

    public void unregisterCallback(String uuid) {
        callbacks.remove(uuid);
    }
}
