// Result of a protocol-1 OTA (v1 channel): 0 success, 1 failure.
package com.tuya.sdk.ble.core.bean;

public class BLEOtaBean {
    private final int status;

    public BLEOtaBean(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
