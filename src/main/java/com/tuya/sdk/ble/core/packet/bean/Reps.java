// Parsed body of one device frame. The base class is the "unknown/failed" body: success() is false.
package com.tuya.sdk.ble.core.packet.bean;

public class Reps {
    protected boolean parsed;
    /** Command code of the frame, set before parse(). */
    public int code;

    /** Reads the fields from the frame body; returns false when the body is too short or malformed. */
    public boolean parse(byte[] data) {
        return false;
    }

    public boolean success() {
        return parsed;
    }

    protected static int u8(byte[] d, int i) {
        return d[i] & 0xFF;
    }

    protected static int u16(byte[] d, int i) {
        return ((d[i] & 0xFF) << 8) | (d[i + 1] & 0xFF);
    }

    protected static int i32(byte[] d, int i) {
        return ((d[i] & 0xFF) << 24) | ((d[i + 1] & 0xFF) << 16) | ((d[i + 2] & 0xFF) << 8) | (d[i + 3] & 0xFF);
    }
}
