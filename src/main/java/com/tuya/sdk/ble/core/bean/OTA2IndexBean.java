// Answer to the OTA 2 offset: [status][offset 4 LE] where the device wants the data to start.
package com.tuya.sdk.ble.core.bean;

public class OTA2IndexBean {
    private final int type;
    private final int status;
    private final int index;

    public OTA2IndexBean(int type, byte[] d) {
        this.type = type;
        this.status = d == null || d.length < 1 ? -1 : d[0] & 0xFF;
        this.index = d != null && d.length >= 5 ? OTA2AccessBean.le32(d, 1) : 0;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getIndex() {
        return index;
    }
}
