// Hex text of frames for logs.
package com.tuya.sdk.ble.core.utils;

public final class DataParser {
    private DataParser() {
    }

    public static String bytesToString(byte[] data) {
        return ByteUtil.bytesToHexString(data);
    }
}
