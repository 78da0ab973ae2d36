package com.tuya.smart.common.light;

/** Checks of the ids carried by statistics events. */
public class KeyProvider {

    /** A machine id is valid when it is non-blank and not the placeholder "0". */
    public static boolean isValidMachineId(String machineId) {
        return machineId != null && machineId.trim().length() > 0 && !"0".equals(machineId);
    }
}
