// Hex text of byte arrays.
package com.tuya.sdk.tuyamesh.utils;

import com.tuya.sdk.ble.core.utils.ByteUtil;

public final class ArraysUtils {
    private ArraysUtils() {
    }

    public static String bytesToHexString(byte[] b) {
        return ByteUtil.bytesToHexString(b);
    }
}
