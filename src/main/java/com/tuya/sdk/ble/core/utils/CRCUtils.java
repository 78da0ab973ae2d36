// CRC-16/MODBUS (poly 0xA001 reflected, init 0xFFFF) of a byte array, as two big-endian bytes.
package com.tuya.sdk.ble.core.utils;

public final class CRCUtils {
    private CRCUtils() {
    }

    public static int crc16(byte[] data, int offset, int length) {
        int crc = 0xFFFF;
        for (int i = offset; i < offset + length; i++) {
            crc ^= data[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc & 0xFFFF;
    }

    public static byte[] getCRC16(byte[] data) {
        int crc = data == null ? 0xFFFF : crc16(data, 0, data.length);
        return new byte[]{(byte) (crc >> 8), (byte) crc};
    }
}
