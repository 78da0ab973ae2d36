/*
 * Wraps a request body so that its upload reports progress. Content type, length and bytes come
 * from the delegate, but writeTo routes the bytes through a sink that counts each write. After
 * each write, it posts the running total and the full length to a handler built from the listener.
 * A null listener means no handler, so nothing is posted.
 */
package com.tuya.smart.common.light;

import com.meizu.cloud.pushsdk.b.d.a;
import com.meizu.cloud.pushsdk.b.g.c;
import com.meizu.cloud.pushsdk.b.g.l;

import java.io.IOException;

/**
 * 上传文件，监听上传进度
 *
 */

public class ProgressSink extends RequestBody2 {

    public final RequestBody2 delegate;
    public WeakHandler handler;
    public c bufferedSink;


    /**
     * Static accessor that the anonymous sink uses to reach the outer instance's handler.
     */
    public static WeakHandler getHandler(ProgressSink progressSink) {
        return progressSink.handler;
    }

    public ProgressSink(RequestBody2 delegate, a progressListener) {

        this.delegate = delegate;
        if (progressListener != null) {
            handler = new WeakHandler(progressListener);
        }
    }

    public final l wrapSink(l sink) {

        return new ForwardingSink2(sink) {

            // The counters live in each anonymous sink, so every wrapped sink counts only its own
            // writes.
            public long bytesWritten = 0;
            public long totalBytes = 0;

            @Override
            public void write(BodyBuffer source, long byteCount) throws IOException {
                super.write(source, byteCount);

                // The length is read on the first write and kept. A length of 0 is read again on
                // each write.
                if (totalBytes == 0) {
                    totalBytes = contentLength();
                }

                // Counting happens after the super write returns, so a write that throws is not
                // counted.
                bytesWritten += byteCount;

                // Each write posts the cumulative count. Writes of 4096 and 1000 bytes against a
                // length of 5096 post 4096/5096, then 5096/5096.
                if (getHandler(ProgressSink.this) != null) {
                    // what = 1: progress update
                    getHandler(ProgressSink.this).obtainMessage(1, new com.meizu.cloud.pushsdk.b.f.a(bytesWritten, totalBytes)).sendToTarget();
                }
            }
        };
    }

    @Override
    public MediaType2 contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(c sink) throws IOException {

        // The wrapped sink is built for each call, so a second writeTo() (a retry or redirect)
        // writes into its own sink and counts from zero.
        bufferedSink = BufferedSinks.buffer(wrapSink((l) sink));

        delegate.writeTo(bufferedSink);
        // Flushing after the delegate finishes pushes bytes still held by the buffer through the
        // counting sink before writeTo returns.
        bufferedSink.flush();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }
}
