package com.tuya.smart.android.tangram.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * App configuration by path (e.g. "login:splash_ad_status"): each path holds a JSON object of
 * values, put in with put() (from the app's configuration files or the cloud).
 */
public final class TuyaConfig {
    private static final Map<String, JSONObject> CONFIGS = new ConcurrentHashMap<>();

    private final String path;

    private TuyaConfig(String path) {
        this.path = path;
    }

    public static TuyaConfig path(String path) {
        return new TuyaConfig(path);
    }

    /** Sets the values of a path (replacing earlier ones). */
    public static void put(String path, JSONObject values) {
        if (values == null) {
            CONFIGS.remove(path);
        } else {
            CONFIGS.put(path, values);
        }
    }

    private JSONObject values() {
        return CONFIGS.get(path);
    }

    /** The value of key converted to the wrapped type, or defValue if absent or not convertible. */
    public <T> T value(String key, T defValue, TypeWrapper<T> type) {
        JSONObject values = values();
        if (values == null || key == null || !values.containsKey(key)) {
            return defValue;
        }
        Object raw = values.get(key);
        try {
            T converted = JSON.parseObject(JSON.toJSONString(raw), type.getType());
            return converted != null ? converted : defValue;
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    public boolean valueBoolean(String key, boolean defValue) {
        JSONObject values = values();
        if (values == null || key == null || !values.containsKey(key)) {
            return defValue;
        }
        Boolean b = values.getBoolean(key);
        return b != null ? b : defValue;
    }

    public String valueString(String key, String defValue) {
        JSONObject values = values();
        String s = values != null && key != null ? values.getString(key) : null;
        return s != null ? s : defValue;
    }
}
