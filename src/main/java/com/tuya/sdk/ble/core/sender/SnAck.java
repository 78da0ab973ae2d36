// Per-device sequence number of sent frames; reset on every connect.
package com.tuya.sdk.ble.core.sender;

public class SnAck {
    private int sn;

    public synchronized int getSn() {
        return sn;
    }

    public synchronized void resetSn() {
        sn = 0;
    }

    /** Next sequence number (1, 2, ...). */
    public synchronized int nextSn() {
        sn++;
        if (sn <= 0) sn = 1;
        return sn;
    }
}
