// CRC-32 (IEEE 802.3) of a byte array, as an int.
package com.tuya.sdk.ble.core.utils;

public final class CRC32Utils {
    private CRC32Utils() {
    }

    public static int getCrc(byte[] data) {
        return (int) ByteUtil.crc32(data);
    }
}
