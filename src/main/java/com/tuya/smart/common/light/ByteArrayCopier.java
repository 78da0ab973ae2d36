package com.tuya.smart.common.light;

import java.util.Arrays;

/**
 * Copies byte arrays for the ZIP extra fields (CustomZipExtraField), so callers never share a
 * field's internal buffer.
 */
public final class ByteArrayCopier {

    private ByteArrayCopier() {
    }

    /** A copy of from, or null when from is null. */
    public static byte[] copy(byte[] from) {
        return from == null ? null : Arrays.copyOf(from, from.length);
    }
}
