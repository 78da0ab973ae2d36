// Small key-value store of the BLE layer (e.g. when a device was last connected), in memory.
package com.tuya.sdk.ble.core.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataKV {
    public static final DataKV INSTANCE = new DataKV();

    private final Map<String, Long> times = new ConcurrentHashMap<>();

    public void saveUpdateTime(String key, long time) {
        if (key != null) times.put(key, time);
    }

    /** The saved time, 0 when none. */
    public long getUpdateTime(String key) {
        Long t = key == null ? null : times.get(key);
        return t == null ? 0 : t;
    }
}
