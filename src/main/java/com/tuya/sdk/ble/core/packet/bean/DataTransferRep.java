// Transparent data from the device: the body is the data.
package com.tuya.sdk.ble.core.packet.bean;

public class DataTransferRep extends Reps {
    public byte[] value;

    @Override
    public boolean parse(byte[] d) {
        value = d == null ? new byte[0] : d;
        return parsed = true;
    }
}
