/*
 * Packs an even-length byte array into a long, most significant byte first, after optionally
 * swapping each adjacent pair of bytes; also masks a long with a fixed constant.
 */
package com.tuya.smart.common.light;

public class ByteConverter {

    public static long bytesToLong(byte[] bytes, boolean bigEndian) {
        int length = bytes.length;
        // Odd lengths fall through to UnsupportedOperationException, while an empty array passes
        // this check and then fails at newBytes[0].
        if (String.valueOf(length % 2).equals("0")) {
            byte[] newBytes = new byte[bytes.length];
            System.arraycopy(bytes, 0, newBytes, 0, bytes.length);

            if (!bigEndian) {
                // Example: {0x12,0x34,0x56,0x78} with bigEndian false becomes
                // {0x34,0x12,0x78,0x56}, which gives 0x34127856.
                for (int i = 0; i < newBytes.length; ) {
                    byte temp = newBytes[i];
                    newBytes[i] = newBytes[i + 1];
                    newBytes[i + 1] = temp;

                    i = i + 2;
                }
            }

            long anInt = (newBytes[0] & 0xff);
            for (int i = 1; i < newBytes.length; i++) {
                // Masking with 0xff stops negative bytes from sign-extending; past eight bytes,
                // the earliest bytes shift out of the long.
                int curr = (newBytes[i] & 0xff);
                anInt = (anInt << 8) | curr;
            }

            return anInt;
        }

        throw new UnsupportedOperationException();
    }

    public static long extractNibble(long value) {
        return value & 61440L;
    }
}
