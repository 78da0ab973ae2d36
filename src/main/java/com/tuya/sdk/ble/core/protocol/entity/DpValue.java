// Raw bytes of one dp value to send, with its length; numbers are big-endian.
package com.tuya.sdk.ble.core.protocol.entity;

public class DpValue {
    private byte[] data;

    public DpValue(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    public byte[] getData() {
        return data;
    }

    public int getLen() {
        return data.length;
    }

    /** Reverses the byte order in place (protocol 1 sends numbers little-endian). */
    public void reversalByteArray() {
        byte[] r = new byte[data.length];
        for (int i = 0; i < data.length; i++) r[i] = data[data.length - 1 - i];
        data = r;
    }
}
