// Hex text of frames for logs.
package com.tuya.sdk.ble.utils;

public final class ByteParser {
    private ByteParser() {
    }

    public static String bytesToString(byte[] data) {
        // Null gives the text "null", unlike ByteUtil.bytesToHexString, which gives an empty
        // string.
        if (data == null) return "null";
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /**
     * Each packet is written as hex, for example {{0x01},{0xab,0x02}} gives "[01, ab02]". A null
     * inner array appears as "null".
     */
    public static String bytesToString(byte[][] data) {
        if (data == null) return "null";
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < data.length; i++) {
            if (i > 0) sb.append(", ");
            sb.append(bytesToString(data[i]));
        }
        return sb.append(']').toString();
    }
}
