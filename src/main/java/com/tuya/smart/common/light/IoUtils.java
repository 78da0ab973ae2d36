/*
 * Stream helpers that skip or read an exact number of bytes, stopping early only at end of stream,
 * and close resources while ignoring IOException.
 */
package com.tuya.smart.common.light;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class IoUtils {

    public static final byte[] buffer = new byte[4096];

    public static long skipFully(InputStream inputStream, long skipCount) throws IOException {
        long remainingSkip = skipCount;
        long skipped;

        // skip may return 0 before the data ends, so a 0 result switches to reading instead.
        while (remainingSkip > 0 && (skipped = inputStream.skip(remainingSkip)) != 0) {
            remainingSkip -= skipped;
        }

        while (remainingSkip > 0) {
            // Reads and discards into the shared 4096-byte buffer. Skipping 10000 bytes this way
            // takes chunks of 4096, 4096 and 1808, and it stops early once a read returns nothing.
            int read = readFully(inputStream, buffer, 0, (int) Math.min(remainingSkip, (long) buffer.length));
            if (read < 1) {
                break;
            }
            remainingSkip -= (long) read;
        }

        return skipCount - remainingSkip;
    }

    public static int readFully(InputStream inputStream, byte[] buffer) throws IOException {
        return readFully(inputStream, buffer, 0, buffer.length);
    }

    public static int readFully(InputStream inputStream, byte[] buffer, int offset, int countMax) throws IOException {
        if (countMax < 0 || offset < 0 || countMax + offset > buffer.length) {
            throw new IndexOutOfBoundsException();
        }
        int countRead;
        int offsetRead = 0;
        // read may return fewer bytes than asked, so the loop repeats until countMax bytes arrive
        // or the stream ends; a short return means end of stream.
        while (offsetRead != countMax && (countRead = inputStream.read(buffer, offset + offsetRead, countMax - offsetRead)) != -1) {
            offsetRead += countRead;
        }
        return offsetRead;
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) closeable.close();
        } catch (IOException ignored) {
            // do nothing
        }
    }
}
