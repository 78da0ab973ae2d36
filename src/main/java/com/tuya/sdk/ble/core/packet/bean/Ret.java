// One frame received from a device: its command code, sequence numbers and parsed body.
package com.tuya.sdk.ble.core.packet.bean;

public class Ret {
    public int code;
    public int sn;
    public int ackSn;
    public Reps reps;

    public Ret() {
    }

    public Ret(int code, int sn, int ackSn, Reps reps) {
        this.code = code;
        this.sn = sn;
        this.ackSn = ackSn;
        this.reps = reps == null ? new Reps() : reps;
    }
}
