/*
 * Input stream wrapper that passes every read through to the wrapped stream and keeps a running
 * total of the bytes those reads returned, exposed by getBytesRead().
 */
package com.tuya.smart.common.light;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream extends FilterInputStream {
    public long bytesRead;

    public CountingInputStream(InputStream inputStream) {
        super(inputStream);
    }

    public final void addCount(long j) {
        // Skips -1, the end-of-stream result, so reaching the end leaves the total unchanged.
        if (j != -1) {
            this.bytesRead += j;
        }
    }

    @Override
    public int read() throws IOException {
        int read = this.in.read();
        if (read >= 0) {
            addCount(1);
        }
        return read;
    }

    public long getBytesRead() {
        return this.bytesRead;
    }

    @Override
    public int read(byte[] bArr) throws IOException {
        // Routes through this class's three-argument read instead of the wrapped stream, so the
        // bytes are counted exactly once.
        return read(bArr, 0, bArr.length);
    }

    @Override
    public int read(byte[] bArr, int i, int i2) throws IOException {
        // Example: asking for 10 bytes and getting 7 adds 7, and a later -1 adds nothing. skip()
        // is not overridden, so skipped bytes are not counted.
        i = this.in.read(bArr, i, i2);
        if (i >= 0) {
            addCount(i);
        }
        return i;
    }
}
