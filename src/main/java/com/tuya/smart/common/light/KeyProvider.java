package com.tuya.smart.common.light;

import org.json.JSONException;
import org.json.JSONObject;

/** Checks of the ids carried by statistics events. */
public class KeyProvider {

    /** A machine id is valid when it is non-blank and not the placeholder "0". */
    public static boolean isValidMachineId(String machineId) {
        return machineId != null && machineId.trim().length() > 0 && !"0".equals(machineId);
    }

    public static boolean isNotEmpty(String value) {
        return value != null && value.trim().length() != 0;
    }

    /** Puts the value under the key only when it is not empty. */
    public static void putString(JSONObject json, String key, String value) throws JSONException {
        if (isNotEmpty(value)) {
            json.put(key, value);
        }
    }
}
