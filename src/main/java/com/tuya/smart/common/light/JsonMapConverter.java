/*
 * Turns one level of an org.json object into a HashMap. Nested objects and arrays become fastjson
 * objects by serialising them to text and parsing that text again.
 */
package com.tuya.smart.common.light;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMapConverter {
    public static HashMap<String, Object> jsonToMap(JSONObject json) throws JSONException {
        HashMap<String, Object> retMap = new HashMap<>();
        // A null or empty input gives an empty map, never null.
        if (json != null && json.length() != 0) {
            Iterator<String> keysItr = json.keys();

            while (keysItr.hasNext()) {
                String key = keysItr.next();
                Object value = json.get(key);
                if (value instanceof JSONObject) {
                    retMap.put(key, JSON.parseObject(value.toString()));
                } else if (value instanceof JSONArray) {
                    retMap.put(key, JSON.parseArray(value.toString()));
                } else {
                    // Scalars, including the org.json null marker, are stored exactly as org.json
                    // returned them.
                    retMap.put(key, json.get(key));
                }
            }
        }
        return retMap;
    }
}
