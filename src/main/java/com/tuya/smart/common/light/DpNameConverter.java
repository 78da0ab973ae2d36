// Copies a device's or group's custom dp names (dp id -> name) into a React Native map or an
// Android bundle for the panel.
package com.tuya.smart.common.light;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;

public final class DpNameConverter {
    private DpNameConverter() {
    }

    /** A null map gives an empty map. */
    public static WritableMap toWritableMap(Map<String, String> dpName) {
        WritableMap map = Arguments.createMap();
        if (dpName != null) {
            for (Map.Entry<String, String> entry : dpName.entrySet()) {
                map.putString(entry.getKey(), entry.getValue());
            }
        }
        return map;
    }

    /** A null map gives an empty bundle. */
    public static Bundle toBundle(Map<String, String> dpName) {
        Bundle bundle = new Bundle();
        if (dpName != null) {
            for (Map.Entry<String, String> entry : dpName.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }
}
