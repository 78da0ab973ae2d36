// Result of an OTA: [type 1][state 1] (0 = success).
package com.tuya.sdk.ble.core.packet.bean;

public class OTAResultRep extends Reps {
    public int type;
    public int state;

    @Override
    public boolean parse(byte[] d) {
        if (d == null || d.length < 2) return parsed = false;
        type = u8(d, 0);
        state = u8(d, 1);
        return parsed = true;
    }
}
