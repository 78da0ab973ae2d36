// Four-byte big-endian form of an int.
package com.tuya.sdk.ble.core.utils;

public final class ByteUtils {
    private ByteUtils() {
    }

    public static byte[] intToByte4(int v) {
        return TByteUtil.intToByteArray(v);
    }
}
