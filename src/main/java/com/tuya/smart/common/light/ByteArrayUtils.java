/*
 * Static helpers for byte arrays: one returns a reversed copy and the other compares two arrays
 * element by element.
 */
package com.tuya.smart.common.light;

public final class ByteArrayUtils {

    public static byte[] reverseBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        } else {
            // Walks the input from the front while filling the result from the back, so {1,2,3}
            // becomes {3,2,1}; an empty input gives an empty array.
            int len = bytes.length;
            byte[] result = new byte[len];
            int j = 0;

            for (int i = len - 1; j < len; --i) {
                result[i] = bytes[j];
                ++j;
            }

            return result;
        }
    }

    public static boolean arrayEquals(byte[] bytes1, byte[] bytes2) {
        // The same reference, including both null, counts as equal; a single null or differing
        // lengths counts as unequal.
        if (bytes1 == bytes2) {
            return true;
        } else if (bytes1 != null && bytes2 != null && bytes1.length == bytes2.length) {
            for (int i = 0; i < bytes1.length; ++i) {
                if (bytes1[i] != bytes2[i]) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }
}
