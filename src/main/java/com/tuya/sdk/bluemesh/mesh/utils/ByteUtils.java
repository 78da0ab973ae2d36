// Hex text to int for mesh ids.
package com.tuya.sdk.bluemesh.mesh.utils;

public final class ByteUtils {
    private ByteUtils() {
    }

    /** Value of a hex text ("0108" -> 264); 0 for null, empty or non-hex text. */
    public static int hexToInt(String hex) {
        if (hex == null || hex.trim().isEmpty()) return 0;
        try {
            return (int) Long.parseLong(hex.trim(), 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
