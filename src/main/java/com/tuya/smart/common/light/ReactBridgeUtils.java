/*
 * Converts SDK and JSON data into React Native WritableMap and WritableArray values and emits
 * events to JavaScript. A string is parsed with fastjson and then walked recursively. Any other
 * object is first serialized to JSON text and then goes through that same string path. Schema maps
 * become an array of plain maps.
 */
package com.tuya.smart.common.light;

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
import com.tuya.smart.android.device.bean.SchemaBean;

import java.math.BigDecimal;
import java.util.Map;

public class ReactBridgeUtils {
    /**
     * Emits through RCTDeviceEventEmitter, so JavaScript listeners subscribed to eventName receive
     * params, which may be null.
     */
    public static void sendEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    public static WritableMap createStringResult(String res) {
        WritableMap writableMap = Arguments.createMap();
        // Null and empty input both become "", so JavaScript always finds a string under "ret".
        writableMap.putString("ret", TextUtils.isEmpty(res) ? "" : res);
        return writableMap;
    }

    public static WritableMap createEncodedResult(String res) {
        WritableMap writableMap = Arguments.createMap();
        // "ret" holds whatever DeviceDisplayUtil.translateErrorCode returns for res.
        writableMap.putString("ret", DeviceDisplayUtil.translateErrorCode(res));
        return writableMap;
    }

    /**
     * Empty text gives an empty map; otherwise the parsed object goes to the JSONObject overload.
     */
    public static WritableMap toWritableMap(String str) {
        if (TextUtils.isEmpty(str))
            return Arguments.createMap();
        else
            return ReactBridgeUtils.toWritableMap(JSON.parseObject(str));
    }

    /**
     * Map keys are ignored, and each schema becomes one array element in the map's iteration
     * order.
     */
    public static WritableArray schemaBeansToArray(Map<String, SchemaBean> map) {
        WritableArray writableArray = Arguments.createArray();
        for (Map.Entry<String, SchemaBean> entry : map.entrySet()) {
            SchemaBean schemaBean = entry.getValue();
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("id",schemaBean.getId());
            writableMap.putString("code",schemaBean.getCode());
            writableMap.putString("name",schemaBean.getName());
            writableMap.putString("mode",schemaBean.getMode());
            writableMap.putString("type",schemaBean.getType());
            writableMap.putString("schemaType",schemaBean.getSchemaType());
            // "passive" is written only when set, so JavaScript sees the key missing rather than
            // false.
            if (schemaBean.getPassive()!=null) {
                writableMap.putBoolean("passive",schemaBean.getPassive());
            }
            writableMap.putString("property",schemaBean.getProperty());
            writableMap.putString("iconname",schemaBean.getIconname());
            writableArray.pushMap(writableMap);
        }
        return writableArray;
    }

    /**
     * Round-trips through JSON text, so only the properties fastjson serializes reach the map.
     */
    public static WritableMap toWritableMap(Object value) {
        if (value == null)
            return Arguments.createMap();
        else
            return ReactBridgeUtils.toWritableMap(JSON.toJSONString(value));
    }

    /**
     * Dispatches on each value's runtime type. Nested objects and arrays recurse, Integer stays an
     * int, and Double, Float and BigDecimal all become doubles.
     */
    public static WritableMap toWritableMap(JSONObject value) {
        WritableMap map = Arguments.createMap();
        for (Map.Entry<String, Object> entry : value.entrySet()) {
            String strKey = entry.getKey();
            Object objectValue = entry.getValue();
            if (objectValue instanceof JSONObject) {
                map.putMap(strKey, ReactBridgeUtils.toWritableMap((JSONObject) objectValue));
            } else if (objectValue instanceof Integer) {
                map.putInt(strKey, (Integer) objectValue);
            } else if (objectValue instanceof String) {
                map.putString(strKey, String.valueOf(objectValue));
            } else if (objectValue instanceof Boolean) {
                map.putBoolean(strKey, (Boolean) objectValue);
            } else if (objectValue instanceof Double) {
                map.putDouble(strKey, (Double) objectValue);
            } else if (objectValue instanceof Float) {
                map.putDouble(strKey, ((Float) objectValue).doubleValue());
            } else if (objectValue instanceof JSONArray) {
                map.putArray(strKey, ReactBridgeUtils.toWritableArray((JSONArray) objectValue));
            } else if (objectValue instanceof BigDecimal) {
                map.putDouble(strKey, ((BigDecimal) objectValue).doubleValue());
            } else {
                map.putNull(strKey);
            }
        }
        return map;
    }

    /**
     * Mirrors the JSONObject overload element by element, recursing into nested objects and
     * arrays.
     */
    public static WritableArray toWritableArray(JSONArray jsonArray) {
        WritableArray array = Arguments.createArray();

        for (Object item : jsonArray.toArray()) {
            if (item instanceof JSONObject) {
                array.pushMap(ReactBridgeUtils.toWritableMap((JSONObject) item));
            } else if (item instanceof Integer) {
                array.pushInt((Integer) item);
            } else if (item instanceof String) {
                array.pushString(String.valueOf(item));
            } else if (item instanceof Boolean) {
                array.pushBoolean((Boolean) item);
            } else if (item instanceof Double) {
                array.pushDouble((Double) item);
            } else if (item instanceof Float) {
                array.pushDouble(((Float) item).doubleValue());
            } else if (item instanceof JSONArray) {
                array.pushArray(ReactBridgeUtils.toWritableArray((JSONArray) item));
            } else if (item instanceof BigDecimal) {
                array.pushDouble(((BigDecimal) item).doubleValue());
            } else {
                array.pushNull();
            }
        }
        return array;
    }

    // Every value is passed on as its JSON text; null values become an empty string.
    public static WritableMap toWritableMap(Map<String, Object> map) {
        WritableMap params = Arguments.createMap();

        // A null map yields an empty map.
        if (map != null) {
            for (String s : map.keySet()) {
                Object obj = map.get(s);
                // Strings are JSON-encoded too, so a value "on" arrives as "\"on\"" with its
                // quotes.
                params.putString(s, obj == null ? "" : JSON.toJSONString(obj));
            }
        }

        return params;
    }
}
