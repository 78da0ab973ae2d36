package com.tuya.smart.home.sdk.constant;

/** A change of timer status: switch off, switch on, or delete. */
public enum TimerUpdateEnum {
    CLOSE(0),
    OPEN(1),
    DELETE(2);

    /** The status value sent to the cloud for this change. */
    public final int updateType;

    TimerUpdateEnum(int updateType) {
        this.updateType = updateType;
    }
}
