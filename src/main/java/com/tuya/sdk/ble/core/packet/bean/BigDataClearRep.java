// Answer to clearing the stored big data: [state 1].
package com.tuya.sdk.ble.core.packet.bean;

public class BigDataClearRep extends Reps {
    public int state;

    @Override
    public boolean parse(byte[] d) {
        if (d == null || d.length < 1) return parsed = false;
        state = u8(d, 0);
        return parsed = state == 0;
    }
}
