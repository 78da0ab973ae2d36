package com.tuya.smart.common.light;

import java.io.OutputStream;

/**
 * Discards every byte. The array overloads check only the array itself, never off or len.
 */
public final class NullOutputStream extends OutputStream {
  @Override
  public final void write(byte[] b) {
    ArgumentChecks.checkNotNull(b);
  }

  @Override
  public final void write(byte[] b, int off, int len) {
    ArgumentChecks.checkNotNull(b);
  }

  @Override
  public final void write(int b) {}

  @Override
  public final String toString() {
    return "ByteStreams.nullOutputStream()";
  }
}
