// Answer to OTA 2 file info: [status][MD5 16 of the file the device holds][already index 4 LE][CRC32 of it 4 LE].
package com.tuya.sdk.ble.core.bean;

import java.util.Arrays;

public class OTA2AccessBean {
    private final int type;
    private final int status;
    private byte[] md5 = new byte[0];
    private int alreadyIndex;
    private int alreadyCrc;

    public OTA2AccessBean(int type, byte[] d) {
        this.type = type;
        // A null or empty answer gives status -1, which an unsigned byte cannot produce, so it
        // stays distinguishable from any real status.
        this.status = d == null || d.length < 1 ? -1 : d[0] & 0xFF;
        // The full layout needs 25 bytes: status 1, MD5 16, index 4 and CRC 4. Shorter answers
        // leave md5 empty and both numbers 0.
        if (d != null && d.length >= 25) {
            md5 = Arrays.copyOfRange(d, 1, 17);
            alreadyIndex = le32(d, 17);
            alreadyCrc = le32(d, 21);
        }
    }

    /**
     * Reads little-endian, so bytes 10 00 00 00 give 16. OTA2IndexBean reuses this method.
     */
    static int le32(byte[] d, int i) {
        return (d[i] & 0xFF) | ((d[i + 1] & 0xFF) << 8) | ((d[i + 2] & 0xFF) << 16) | ((d[i + 3] & 0xFF) << 24);
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public byte[] getMd5() {
        return md5;
    }

    public int getAlreadyIndex() {
        return alreadyIndex;
    }

    public int getAlreadyCrc() {
        return alreadyCrc;
    }
}
