/*
 * Abstract FilterOutputStream base. The no-argument form wraps null, so the protected out field
 * must be set before any write.
 */
package com.tuya.smart.common.light;

import java.io.FilterOutputStream;
import java.io.OutputStream;

public abstract class DelegatingOutputStream extends FilterOutputStream {
    public DelegatingOutputStream(OutputStream out) {
        super(out);
    }

    public DelegatingOutputStream() {
        this(null);
    }
}
