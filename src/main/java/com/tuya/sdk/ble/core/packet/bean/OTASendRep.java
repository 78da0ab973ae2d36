// Answer to one OTA data packet: [type 1][state 1].
package com.tuya.sdk.ble.core.packet.bean;

public class OTASendRep extends Reps {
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
