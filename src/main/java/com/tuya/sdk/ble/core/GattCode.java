// Error and message codes of the BLE device controller, with their messages.
package com.tuya.sdk.ble.core;

import java.util.HashMap;
import java.util.Map;

public final class GattCode {
    /**
     * Filled once in the static block and only read afterwards. Codes missing from it fall back to
     * generic text in getCodeMsg.
     */
    private static final Map<Integer, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put(1, "DEVICE_DESTROYED");
        MESSAGES.put(103, "CLOUD_REGISTER_FAILED");
        MESSAGES.put(105, "CLOUD_ACTIVE_FAILED");
        MESSAGES.put(107, "DEVICE_PAIR_REFUSED");
        MESSAGES.put(110, "CLOUD_AUTH_KEY_FAILED");
        MESSAGES.put(111, "TIMEOUT");
        MESSAGES.put(113, "STOPPED");
        MESSAGES.put(114, "CLOUD_ACTIVE_REFUSED");
        MESSAGES.put(116, "CLOUD_QUERY_DEVICE_FAILED");
        MESSAGES.put(124, "GUEST_NOT_SUPPORT_STRONG_BIND");
        MESSAGES.put(125, "DEVICE_ALREADY_BOUND");
        MESSAGES.put(206, "CONNECT_DIRECTLY_ERROR");
        MESSAGES.put(207, "DISCONNECTED_BY_APP");
        MESSAGES.put(209, "CONNECTION_LOST");
        MESSAGES.put(300, "DPS_REPORT");
        MESSAGES.put(302, "OTA_STEP");
        MESSAGES.put(303, "OTA_STEP_TIMEOUT");
    }

    private GattCode() {
    }

    /**
     * Looks the code up in MESSAGES. An unmapped code such as 42 yields "ERROR_42", so the result
     * is never null.
     */
    public static String getCodeMsg(int code) {
        String msg = MESSAGES.get(code);
        return msg != null ? msg : "ERROR_" + code;
    }

    /** The code given to listeners (same number, as text). */
    public static String getOpenCode(int code) {
        // Returns the decimal text of the code unchanged, so 111 becomes "111" whether or not
        // MESSAGES knows it.
        return String.valueOf(code);
    }
}
