/*
 * Reads a required int or string from a React Native bridge map. A missing key becomes a JS-caused
 * native exception.
 */
package com.tuya.smart.common.light;

import com.facebook.react.bridge.JSApplicationCausedNativeException;
import com.facebook.react.bridge.NoSuchKeyException;
import com.facebook.react.bridge.ReadableMap;

public class ReadableMapUtils {

    public static int getIntOrThrow(ReadableMap readableMap, String name, String key) {
        try {
            return readableMap.getInt(name);
        } catch (NoSuchKeyException e) {
            // The exception message is the third argument, not the looked-up name, so callers pass
            // the text they want shown.
            throw new JSApplicationCausedNativeException(key);
        }
    }

    public static String getStringOrThrow(ReadableMap readableMap, String name, String key) {
        try {
            return readableMap.getString(name);
        } catch (NoSuchKeyException e) {
            throw new JSApplicationCausedNativeException(key);
        }
    }
}
