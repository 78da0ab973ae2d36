package com.tuya.smart.common.light;

import org.json.JSONException;
import org.json.JSONObject;

/** Puts text into report JSON only when it is non-empty, so absent values leave no key. */
public class JsonUtil {

    public static void put(JSONObject json, String key, String value) throws JSONException {
        if (value != null && value.length() > 0) {
            json.put(key, value);
        }
    }

    public static void putString(JSONObject json, String key, String value) throws JSONException {
        put(json, key, value);
    }
}
