package com.tuya.smart.common.light;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** Checks of the ids carried by statistics events, and the text form in which a mid store keeps its record. */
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

    /** The stored form of a mid record (AbstractStringCache.save): its text as Base64. */
    public static String encode(String value) {
        return value == null ? null : Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Reverses encode (AbstractStringCache.load); null for nothing stored or text that is not Base64. */
    public static String decode(String stored) {
        if (stored == null) {
            return null;
        }
        try {
            return new String(Base64.decode(stored, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The preference key under which a mid store keeps its record; name tells records apart ("" for the mid). */
    public static String keyFor(String name) {
        return "__MTA_MID_" + name;
    }
}
