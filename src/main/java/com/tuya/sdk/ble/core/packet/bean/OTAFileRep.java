// Answer to the OTA file info: [type 1][state 1][already received length 4 BE][CRC32 of it 4 BE].
package com.tuya.sdk.ble.core.packet.bean;

public class OTAFileRep extends Reps {
    public int type;
    public int state;
    public int alreadyLength;
    public int alreadyCRC32;

    @Override
    public boolean parse(byte[] d) {
        if (d == null || d.length < 2) return parsed = false;
        type = u8(d, 0);
        state = u8(d, 1);
        if (d.length >= 10) {
            alreadyLength = i32(d, 2);
            alreadyCRC32 = i32(d, 6);
        }
        return parsed = true;
    }
}
