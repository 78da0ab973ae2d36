// Body holding a single status byte (0 = success).
package com.tuya.sdk.ble.core.packet.bean;

public class StatusRep extends Reps {
    public int status;

    @Override
    public boolean parse(byte[] d) {
        if (d == null || d.length < 1) return parsed = false;
        status = u8(d, 0);
        return parsed = true;
    }
}
