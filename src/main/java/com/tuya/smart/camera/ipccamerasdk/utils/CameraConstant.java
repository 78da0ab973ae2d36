package com.tuya.smart.camera.ipccamerasdk.utils;

import java.util.Map;

/** Camera constants and the choice of the camera's streaming provider from its device skills. */
public class CameraConstant {

    /** The device skill that names the camera's P2P type. */
    public static final String SKILL_P2P_TYPE = "p2pType";

    /**
     * The streaming provider of a camera: its P2P type from the device skills, as a number; 0 when the
     * skills do not name one.
     */
    public static int getsdkProvider(Map<String, Object> skills) {
        if (skills == null) {
            return 0;
        }
        Object type = skills.get(SKILL_P2P_TYPE);
        if (type instanceof Number) {
            return ((Number) type).intValue();
        }
        if (type instanceof String) {
            try {
                return Integer.parseInt(((String) type).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
