/*
 * Static helpers for checking byte-range bounds, comparing two byte ranges and rethrowing any
 * Throwable without a throws clause.
 */
package com.tuya.smart.common.light;

import java.nio.charset.Charset;

public final class BufferUtil {

    public static final Charset UTF8 = Charset.forName("UTF-8");

    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // Or-ing offset and byteCount gives a negative value when either is negative, and
        // comparing size - offset instead of offset + byteCount avoids long overflow. Example:
        // size 10, offset 4 and byteCount 7 leave only 6 bytes, so it throws.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s", Long.valueOf(size), Long.valueOf(offset), Long.valueOf(byteCount)));
        }
    }

    public static void rethrow(Throwable t) {
        sneakyThrow(t);
        // Never reached, because sneakyThrow always throws.
        throw null;
    }

    public static boolean rangeEquals(byte[] bytes, int pos, byte[] bytesContaining, int bytesContainingPos, int size) {
        // No bounds checks here, so callers must make sure both ranges fit; a size of 0 returns
        // true.
        for (int i = 0; i < size; i++) {
            if (bytes[i + pos] != bytesContaining[i + bytesContainingPos]) {
                return false;
            }
        }
        return true;
    }

    // Throws a checked exception without declaring it.
    public static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
