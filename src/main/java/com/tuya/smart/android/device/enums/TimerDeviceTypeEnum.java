package com.tuya.smart.android.device.enums;

/** What a timer belongs to; type is sent as the timer's bizType. */
public enum TimerDeviceTypeEnum {
    DEVICE(0),
    GROUP(1);

    public final int type;

    TimerDeviceTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
