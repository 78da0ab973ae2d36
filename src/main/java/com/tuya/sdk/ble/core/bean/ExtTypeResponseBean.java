// Extended request from a protocol-1 device: type 10 and a sub type (0x81 timestamp, 0x82 local time, 0x84 data channel).
package com.tuya.sdk.ble.core.bean;

public class ExtTypeResponseBean {
    public int type;
    public int subType;
    public byte[] data;

    public ExtTypeResponseBean(int type, int subType, byte[] data) {
        this.type = type;
        this.subType = subType;
        this.data = data;
    }
}
