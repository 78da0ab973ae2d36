/*
 * Turns each byte into two lower-case hex digits and parses hex strings back into bytes;
 * toHexString is an alias of bytesToHexString.
 */
package com.tuya.smart.android.common.utils;

/** Converts between bytes and hex strings. */
public final class HexUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtil() {
    }

    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask drops the sign bits that the shift copies in: byte 0xff is -1, -1 >> 4 is
            // still -1, and & 0x0f makes it 15, giving "ff".
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0x0f];
        }
        return new String(out);
    }

    public static String toHexString(byte[] bytes) {
        return bytesToHexString(bytes);
    }

    /** Bytes of a hex string (an odd length gets a leading 0); null for null or bad digits. */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        // For "abc" the padded string is "0abc", which yields the bytes 0x0a and 0xbc; an empty
        // string yields an empty array.
        String s = hex.length() % 2 == 0 ? hex : "0" + hex;
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit accepts both cases, so "AB" and "ab" parse alike.
            int hi = Character.digit(s.charAt(i * 2), 16);
            int lo = Character.digit(s.charAt(i * 2 + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
