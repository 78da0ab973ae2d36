package com.tuya.smart.camera.devicecontrol;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * State of camera managers, kept per manager instance (the manager is held weakly), for the readable-named calls of
 * ITuyaMqttCameraDeviceManager that are no data point of the camera (connection, playback and session state).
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
