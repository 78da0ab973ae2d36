// Hex text of byte arrays.
package com.tuya.sdk.tuyamesh.utils;

import com.tuya.sdk.ble.core.utils.ByteUtil;

public final class ArraysUtils {
    private ArraysUtils() {
    }

    public static String bytesToHexString(byte[] b) {
        return ByteUtil.bytesToHexString(b);
    }

    /** Two hex digits per byte with the separator between them: {0x0A, 0xFF} and ":" give "0a:ff". */
    public static String bytesToHexString(byte[] b, String separator) {
        if (b == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            if (i > 0) sb.append(separator);
            sb.append(String.format("%02x", b[i] & 0xFF));
        }
        return sb.toString();
    }
}
