package com.tuya.smart.activator.bluescan.api.bean;

/** State of one scanned device in the BLE scan list. */
public enum TyDeviceStateEnum {
    /** Found, waiting for the user to add it. */
    DEVICE_ADD_STATE,
    /** Activation running. */
    DEVICE_PROCESS_STATE,
    /** Activated. */
    DEVICE_COMPLETE_STATE,
    /** Activation failed for good. */
    DEVICE_FAIL_STATE,
    /** Activation failed and may be tried again. */
    DEVICE_RETRY_STATE
}
