// Hex text of keys to bytes.
package com.tuya.sdk.sigmesh.util;

import com.tuya.sdk.ble.core.utils.TByteUtil;

public final class SigMeshUtil {
    private SigMeshUtil() {
    }

    /**
     * Null input, or text the parser rejects with IllegalArgumentException, gives an empty array
     * rather than an exception.
     */
    public static byte[] toByteArray(String hex) {
        if (hex == null) return new byte[0];
        try {
            return TByteUtil.hexStringToBytes(hex);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
