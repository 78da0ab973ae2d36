// ASCII bytes of a text.
package com.tuya.sdk.ble.core.utils;

import java.nio.charset.StandardCharsets;

public final class ASCUtils {
    private ASCUtils() {
    }

    public static byte[] stringToByte(String s) {
        // A null gives an empty array, and characters outside ASCII are replaced by '?' as
        // String.getBytes does for US_ASCII.
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.US_ASCII);
    }
}
