/*
 * Converts a byte array to uppercase hexadecimal text, two characters per byte; an empty array
 * gives an empty string.
 */
package com.tuya.smart.common.light;

import java.io.ByteArrayOutputStream;

public class HexUtils {

    public static String toHexString(byte[] data) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xFF drops sign extension, so byte -1 becomes 255, which splits into
            // high 15 and low 15 and is written as "FF".
            short hexval = (short) (0x00FF & data[i]);
            byte high = (byte) (hexval >> 4);
            byte low = (byte) (hexval & 0x0F);
            baos.write("0123456789ABCDEF".charAt(high));
            baos.write("0123456789ABCDEF".charAt(low));
        }
        return new String(baos.toByteArray());
    }
}
