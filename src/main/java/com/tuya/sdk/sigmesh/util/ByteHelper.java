// Byte helpers of the SIG mesh layer (big-endian).
package com.tuya.sdk.sigmesh.util;

import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.TimeZoneUtils;

import java.util.List;

public final class ByteHelper {
    private ByteHelper() {
    }

    /**
     * Big-endian low 16 bits; higher bits are dropped, so 0x12345 gives {0x23, 0x45}.
     */
    public static byte[] intToByte2(int v) {
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    /**
     * Big-endian, most significant byte first: 0x01020304 gives {1, 2, 3, 4}.
     */
    public static byte[] intToByte4(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    public static int byte2ToInt(byte[] b) {
        return ByteUtil.byte2ToInt(b);
    }

    public static String bytesToHexString(byte[] b) {
        return ByteUtil.bytesToHexString(b);
    }

    public static byte[] mergeByteList(List<byte[]> parts) {
        return ByteUtil.mergeByteList(parts);
    }

    /** UTC offset in hundredths of an hour. */
    public static int getTimeZoneIntValueBy100Times() {
        return TimeZoneUtils.getTimeZoneIntValueBy100Times();
    }
}
