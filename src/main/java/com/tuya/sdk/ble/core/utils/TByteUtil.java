// Conversions between ints, hex text, ASCII text and byte arrays.
package com.tuya.sdk.ble.core.utils;

import java.nio.charset.StandardCharsets;

public final class TByteUtil {
    private TByteUtil() {
    }

    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) return new byte[0];
        String s = hex.trim();
        // Odd-length text gets a leading zero, so "abc" becomes {0x0a, 0xbc}. The text is trimmed
        // first, and null gives an empty array.
        if (s.length() % 2 != 0) s = "0" + s;
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(s.charAt(2 * i), 16);
            int lo = Character.digit(s.charAt(2 * i + 1), 16);
            // Any character that is not a hex digit throws IllegalArgumentException rather than
            // being skipped.
            if (hi < 0 || lo < 0) throw new IllegalArgumentException("not hex: " + hex);
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /** The bytes of the text (ASCII/UTF-8). */
    public static byte[] stringToByte(String s) {
        // This uses UTF-8, so for non-ASCII text it gives multi-byte sequences where
        // ASCUtils.stringToByte gives '?'.
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The high byte comes first and higher bits are dropped, so 0x1234 gives {0x12, 0x34}.
     */
    public static byte[] int2TwoBytes(int v) {
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    /**
     * The low byte comes first, so 0x1234 gives {0x34, 0x12}.
     */
    public static byte[] int2TwoBytesLittle(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8)};
    }

    public static byte[] intToByteArray(int v) {
        // The output is big-endian, so 0x01020304 gives {1,2,3,4}; intToByteArrayLE gives
        // {4,3,2,1}.
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    public static byte[] intToByteArrayLE(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }
}
