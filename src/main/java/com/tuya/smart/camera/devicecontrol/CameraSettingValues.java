package com.tuya.smart.camera.devicecontrol;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Setting values and feature flags of camera managers, kept per manager instance (the manager is held weakly),
 * for the readable-named calls of ITuyaMqttCameraDeviceManager.
 */
public final class CameraSettingValues {

    private static final Map<Object, Map<String, Object>> BY_MANAGER =
            Collections.synchronizedMap(new WeakHashMap<>());

    private CameraSettingValues() {
    }

    /** The values of one manager, created empty on first use. */
    public static Map<String, Object> of(Object manager) {
        synchronized (BY_MANAGER) {
            Map<String, Object> values = BY_MANAGER.get(manager);
            if (values == null) {
                values = Collections.synchronizedMap(new HashMap<>());
                BY_MANAGER.put(manager, values);
            }
            return values;
        }
    }
}
