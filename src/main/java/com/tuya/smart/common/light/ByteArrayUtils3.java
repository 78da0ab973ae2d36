// Byte-array helper for AppCrypto: the bytes from index `from` up to, not including, `to`.
package com.tuya.smart.common.light;

import java.util.Arrays;

public final class ByteArrayUtils3 {
    private ByteArrayUtils3() {
    }

    public static byte[] copyRange(byte[] bytes, int from, int to) {
        return Arrays.copyOfRange(bytes, from, to);
    }
}
