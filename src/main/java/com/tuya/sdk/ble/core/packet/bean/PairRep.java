// Answer to pairing: [state 1]; 0 paired now, 2 already paired.
package com.tuya.sdk.ble.core.packet.bean;

public class PairRep extends Reps {
    public int state;
    public boolean bindStatus;

    @Override
    public boolean parse(byte[] d) {
        if (d == null || d.length < 1) return parsed = false;
        state = u8(d, 0);
        bindStatus = state == 0 || state == 2;
        return parsed = true;
    }
}
