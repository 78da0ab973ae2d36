/*
 * Base class for DataSink decorators: write, flush and close pass straight to the wrapped sink, so
 * subclasses override only the calls they need to change.
 */
package com.tuya.smart.common.light;

import com.meizu.cloud.pushsdk.net.io.DataSink;

import java.io.IOException;

public abstract class ForwardingSink2 implements DataSink {
    public final DataSink delegate;

    public ForwardingSink2(DataSink delegate) {
        // Rejecting null here means the final delegate field can never be null in the forwarding
        // calls.
        if (delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        }
        this.delegate = delegate;
    }

    @Override public void write(BodyBuffer source, long byteCount) throws IOException {
        delegate.write(source, byteCount);
    }

    @Override public void flush() throws IOException {
        delegate.flush();
    }

    @Override public void close() throws IOException {
        delegate.close();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + delegate.toString() + ")";
    }
}
