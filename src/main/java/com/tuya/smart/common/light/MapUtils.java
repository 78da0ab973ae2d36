// Key checks on the maps JS passes to native modules.
package com.tuya.smart.common.light;

import com.facebook.react.bridge.ReadableMap;

public class MapUtils {

    public static boolean hasKey(ReadableMap map, String key) {
        return map.hasKey(key) && !map.isNull(key);
    }
}
