package com.tuya.smart.home.sdk.constant;

/** What a timer belongs to: a device or a device group. */
public enum TimerTypeEnum {
    DEVICE,
    DEVICE_GROUP
}
