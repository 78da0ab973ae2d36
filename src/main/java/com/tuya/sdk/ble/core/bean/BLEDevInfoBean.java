// Device info of protocol 1: [dev ver major][minor][protocol ver major][minor][random 6][auth key ASCII].
package com.tuya.sdk.ble.core.bean;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The fields start as zero versions, an empty random and an empty auth key, so a directly built
 * instance answers "0.0" instead of null.
 */
public class BLEDevInfoBean {
    private int[] deviceVersion = new int[2];
    private int[] protocolVersion = new int[2];
    private byte[] random = new byte[0];
    private String authKey = "";

    public static BLEDevInfoBean parse(byte[] d) {
        // Fewer than ten bytes cannot hold the four version bytes and the six random bytes, so
        // null is returned instead of a partial bean.
        if (d == null || d.length < 10) return null;
        BLEDevInfoBean b = new BLEDevInfoBean();
        // Masking with 0xFF reads each byte as unsigned, so 0xC8 becomes 200, not -56.
        b.deviceVersion = new int[]{d[0] & 0xFF, d[1] & 0xFF};
        b.protocolVersion = new int[]{d[2] & 0xFF, d[3] & 0xFF};
        b.random = Arrays.copyOfRange(d, 4, 10);
        b.authKey = new String(d, 10, d.length - 10, StandardCharsets.US_ASCII);
        return b;
    }

    public String getDeviceVersionString() {
        return deviceVersion[0] + "." + deviceVersion[1];
    }

    /**
     * Joins major and minor with a dot, so bytes 3 and 1 give "3.1".
     */
    public String getProtocalVersionString() {
        return protocolVersion[0] + "." + protocolVersion[1];
    }

    public byte[] getRandom() {
        return random;
    }

    public String getAuthKeyString() {
        return authKey;
    }
}
