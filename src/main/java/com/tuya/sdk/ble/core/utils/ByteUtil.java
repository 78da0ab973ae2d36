// Byte array helpers of the BLE protocol layer (big-endian unless the name says otherwise).
package com.tuya.sdk.ble.core.utils;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.zip.CRC32;

public final class ByteUtil {
    private ByteUtil() {
    }

    /**
     * Parts are joined in the order given and null parts are skipped: {1}, null, {2,3} gives
     * {1,2,3}.
     */
    public static byte[] mergeBytes(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            if (p != null) out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    public static byte[] mergeByteList(List<byte[]> parts) {
        // A null list gives an empty array; null elements are skipped by mergeBytes.
        return parts == null ? new byte[0] : mergeBytes(parts.toArray(new byte[0][]));
    }

    /** {@code length} bytes from {@code start}, fewer when the array ends first. */
    public static byte[] subByte(byte[] src, int start, int length) {
        // The method returns an empty array for a null source, a start outside the array, or a
        // length that is zero or less.
        if (src == null || start >= src.length || length <= 0 || start < 0) return new byte[0];
        // The copy is clipped to the array end: with 5 bytes, start 3 and length 10 gives n = 2.
        int n = Math.min(length, src.length - start);
        byte[] out = new byte[n];
        System.arraycopy(src, start, out, 0, n);
        return out;
    }

    public static byte[] hexStringToBytes(String hex) {
        return TByteUtil.hexStringToBytes(hex);
    }

    public static String bytesToHexString(byte[] data) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Each byte becomes two lowercase hex digits, and the & 0xF removes sign extension, so
            // (byte)0xA5 gives "a5". A null array gives "".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /** Unsigned value of the first two bytes, big-endian. */
    public static int byte2ToInt(byte[] b) {
        if (b == null || b.length < 2) return 0;
        // For example, {0x12, 0x34} gives 0x1234 = 4660. Bytes after the second are ignored, and
        // fewer than two bytes give 0.
        return ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
    }

    public static byte[] int2twoBytes(int v) {
        // Only the low 16 bits are kept, so 0x12345 gives {0x23, 0x45}.
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    public static byte[] intToByte2(int v) {
        return int2twoBytes(v);
    }

    public static long crc32(byte[] data) {
        CRC32 crc = new CRC32();
        // A null array leaves the checksum of no data, which is 0.
        if (data != null) crc.update(data);
        return crc.getValue();
    }
}
