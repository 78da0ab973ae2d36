/*
 * Bridges native data to React Native. It sends named events to JavaScript through the device
 * event emitter and reads the "devId" extra from an activity's intent. It also converts fastjson
 * values into WritableMap and WritableArray. The conversion runs objectToMap to a JSON string,
 * then parseJsonToMap to a JSONObject, then jsonObjectToMap, which walks the entries.
 * jsonObjectToMap and jsonArrayToArray call each other for nested objects and arrays, so any depth
 * of nesting is copied.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Set;

public class ReactBridgeUtils2{
    /**
     * Looks up the emitter module on each call and emits on it; params may be null, in which case
     * the event carries no payload.
     */
    public static void sendEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    public static String getDevId(Activity activity) {
        // A null activity gives an empty string; an intent without the extra gives null, as
        // getStringExtra does for absent keys.
        return activity != null ? activity.getIntent().getStringExtra("devId") : "";
    }

    public static WritableMap parseJsonToMap(String res) {
        // Null or empty text returns an empty map without calling the parser.
        if (TextUtils.isEmpty(res)) {
            return Arguments.createMap();
        }
        JSONObject jsonObject = JSON.parseObject(res);
        return jsonObjectToMap(jsonObject);
    }

    /**
     * Turns any bean into a WritableMap by serializing it to JSON and parsing it back, so only
     * what fastjson serializes ends up in the map; null gives an empty map.
     */
    public static WritableMap objectToMap(Object object) {
        if (object == null) {
            return Arguments.createMap();
        }
        return parseJsonToMap(JSON.toJSONString(object));
    }

    public static WritableMap jsonObjectToMap(JSONObject jsonObject) {
        WritableMap writableMap = Arguments.createMap();
        Set<Map.Entry<String, Object>> entries = jsonObject.entrySet();

        for (Map.Entry<String, Object> entry : entries) {
            String key = entry.getKey();
            Object val = entry.getValue();
            // Type dispatch: nested objects recurse, Integer stays an int, String and Boolean keep
            // their type, and Double, Float and BigDecimal all become doubles. Any other value, a
            // JSON null included, is stored as null.
            if (val instanceof JSONObject) {
                writableMap.putMap(key, jsonObjectToMap((JSONObject) val));
            } else if (val instanceof Integer) {
                writableMap.putInt(key, ((Integer) val).intValue());
            } else if (val instanceof String) {
                writableMap.putString(key, String.valueOf(val));
            } else if (val instanceof Boolean) {
                writableMap.putBoolean(key, ((Boolean) val).booleanValue());
            } else if (!(val instanceof Double) && !(val instanceof Float)) {
                if (val instanceof JSONArray) {
                    WritableArray jsonArray = jsonArrayToArray((JSONArray) val);
                    writableMap.putArray(key, jsonArray);
                } else if (val instanceof BigDecimal) {
                    writableMap.putDouble(key, ((BigDecimal) val).doubleValue());
                } else {
                    writableMap.putNull(key);
                }
            } else {
                // Reached only for Double or Float, so widening through Number is enough; for
                // example, 1.5f is stored as 1.5.
                writableMap.putDouble(key, ((Number) val).doubleValue());
            }
        }

        return writableMap;
    }

    /**
     * Mirrors jsonObjectToMap element by element and keeps the array's order, pushing null for any
     * unhandled type so that indexes stay aligned.
     */
    public static WritableArray jsonArrayToArray(JSONArray temp) {
        WritableArray writableArray = Arguments.createArray();
        Object array[] = temp.toArray();
        for (Object object : array) {
            if (object instanceof JSONObject) {
                writableArray.pushMap(jsonObjectToMap((JSONObject) object));
            } else if (object instanceof Integer) {
                writableArray.pushInt(((Integer) object).intValue());
            } else if (object instanceof String) {
                writableArray.pushString(String.valueOf(object));
            } else if (object instanceof Boolean) {
                writableArray.pushBoolean(((Boolean) object).booleanValue());
            } else if (!(object instanceof Double) && !(object instanceof Float)) {
                if (object instanceof JSONArray) {
                    writableArray.pushArray(jsonArrayToArray((JSONArray) object));
                } else if (object instanceof BigDecimal) {
                    writableArray.pushDouble(((BigDecimal) object).doubleValue());
                } else {
                    writableArray.pushNull();
                }
            } else {
                writableArray.pushDouble(((Number) object).doubleValue());
            }
        }

        return writableArray;
    }
}
