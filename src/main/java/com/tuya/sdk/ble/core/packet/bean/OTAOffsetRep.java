// Answer to the OTA offset: [type 1][offset 4 BE] where the device wants the data to start.
package com.tuya.sdk.ble.core.packet.bean;

public class OTAOffsetRep extends Reps {
    public int type;
    public int offset;

    @Override
    public boolean parse(byte[] d) {
        if (d == null || d.length < 5) return parsed = false;
        type = u8(d, 0);
        offset = i32(d, 1);
        return parsed = true;
    }
}
