/*
 * Output stream that discards everything written to it; array writes only pass the array to
 * Preconditions3.checkNotNull and ignore off and len, and single-byte writes do nothing.
 */
package com.tuya.smart.common.light;

import java.io.OutputStream;

public final class NullOutputStream extends OutputStream {
  @Override
  public final void write(byte[] b) {
    Preconditions3.checkNotNull(b);
  }

  @Override
  public final void write(byte[] b, int off, int len) {
    Preconditions3.checkNotNull(b);
  }

  @Override
  public final void write(int b) {}

  @Override
  public final String toString() {
    return "ByteStreams.nullOutputStream()";
  }
}
