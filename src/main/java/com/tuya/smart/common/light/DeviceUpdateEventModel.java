package com.tuya.smart.common.light;

/** Event bus message: a device (value = device id) changed; type tells how (1 or 2). */
public class DeviceUpdateEventModel {

    private String value;
    private int type;

    public DeviceUpdateEventModel() {
    }

    public DeviceUpdateEventModel(String value, int type) {
        this.value = value;
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
