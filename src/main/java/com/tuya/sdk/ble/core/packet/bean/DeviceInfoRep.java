// Device info frame (code 0):
// [dev ver major][minor][protocol ver major][minor][flag][bound 1][srand 6][hw ver major][minor]
// [auth key len][auth key ASCII][dev id len][dev id ASCII][mcu ver major][minor][mcu hw major][minor].
// Flag bits: 0 needs beacon key, 1 new auth key (cloud key), 2 v4 needs auth, 3 v4 needs server auth.
package com.tuya.sdk.ble.core.packet.bean;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class DeviceInfoRep extends Reps {
    public String deviceVersion;
    public String protocolVersion;
    public int flag;
    public boolean isBind;
    public byte[] srand;
    public String hardwareVersion;
    public String authKey;
    public String devId;
    public String mcuVersion;
    public String mcuHardVersion;
    public boolean needBeaconKey;
    public boolean newAuthKey;
    public boolean v4NeedAuth;
    public boolean v4NeedServerAuth;

    @Override
    public boolean parse(byte[] d) {
        if (d == null || d.length < 15) return parsed = false;
        deviceVersion = u8(d, 0) + "." + u8(d, 1);
        protocolVersion = u8(d, 2) + "." + u8(d, 3);
        flag = u8(d, 4);
        needBeaconKey = (flag & 0x01) != 0;
        newAuthKey = (flag & 0x02) != 0;
        v4NeedAuth = (flag & 0x04) != 0;
        v4NeedServerAuth = (flag & 0x08) != 0;
        isBind = u8(d, 5) != 0;
        srand = Arrays.copyOfRange(d, 6, 12);
        hardwareVersion = u8(d, 12) + "." + u8(d, 13);
        int i = 14;
        int n = u8(d, i++);
        if (i + n > d.length) return parsed = false;
        authKey = new String(d, i, n, StandardCharsets.US_ASCII);
        i += n;
        devId = "";
        if (i < d.length) {
            n = u8(d, i++);
            if (i + n > d.length) return parsed = false;
            devId = new String(d, i, n, StandardCharsets.US_ASCII);
            i += n;
        }
        mcuVersion = i + 1 < d.length ? u8(d, i) + "." + u8(d, i + 1) : "";
        mcuHardVersion = i + 3 < d.length ? u8(d, i + 2) + "." + u8(d, i + 3) : "";
        return parsed = true;
    }
}
