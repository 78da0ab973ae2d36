// One packet of a protocol-1 frame, ready to write.
package com.tuya.sdk.ble.core.bean;

public class RequestPackage {
    private final byte[] data;

    public RequestPackage(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
