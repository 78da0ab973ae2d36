package com.tuya.smart.optimus.security.base.api.bean.alarm;

/**
 * Kind of SOS alarm started from the SOS dialog; type is the value posted with the request.
 */
public enum SosAlarmType {
    SOS_PANIC(1),
    SOS_EMERGENCY(2),
    SOS_FIRE(3);

    private final int type;

    SosAlarmType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
