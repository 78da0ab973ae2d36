// Answer to an OTA request: [type 1][allow 1, 0 = allowed][ota version 1][max packet size 2 BE].
package com.tuya.sdk.ble.core.packet.bean;

public class OTAStartRep extends Reps {
    public int type;
    public boolean allowUpdate;
    public int otaVersion;
    public int maxLimit;

    @Override
    public boolean parse(byte[] d) {
        if (d == null || d.length < 5) return parsed = false;
        type = u8(d, 0);
        allowUpdate = u8(d, 1) == 0;
        otaVersion = u8(d, 2);
        maxLimit = u16(d, 3);
        return parsed = true;
    }
}
