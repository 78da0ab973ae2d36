/*
 * Holds one shared map for the whole process, reached through getInstance; values stay until they
 * are removed or replaced.
 */
package com.tuya.smart.android.common.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A process-wide in-memory cache of values by key. */
public final class TuyaCache {
    private static final TuyaCache INSTANCE = new TuyaCache();

    /**
     * ConcurrentHashMap accepts no null keys or values, which is why every method checks for null
     * first.
     */
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    private TuyaCache() {
    }

    public static TuyaCache getInstance() {
        return INSTANCE;
    }

    public Object getKey(String key) {
        return key == null ? null : values.get(key);
    }

    public void putKey(String key, Object value) {
        if (key == null) {
            return;
        }
        // Putting null therefore deletes the key instead of storing it.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public void removeKey(String key) {
        if (key != null) {
            values.remove(key);
        }
    }
}
