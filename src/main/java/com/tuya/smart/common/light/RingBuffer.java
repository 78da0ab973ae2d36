/*
 * Fixed-size circular byte buffer with separate read and write cursors, plus a copy that repeats
 * bytes already written.
 */
package com.tuya.smart.common.light;

/**
 * 环形缓冲区
 */
public class RingBuffer {

  public int readPos;
  public int writePos;
  public final int capacity;
  public final byte[] buffer;

  public RingBuffer(int capacity) {
    this.capacity = capacity;
    buffer = new byte[capacity];
  }

  public boolean hasData() {
    return readPos != writePos;
  }

  public int read() {
    if (hasData()) {
      byte b = buffer[readPos];
      readPos = (readPos + 1) % capacity;
      // Masking gives 0 to 255, so -1 stays distinct as the empty result.
      return b & 0xFF;
    } else {
      return -1;
    }
  }

  public void write(int b) {
    buffer[writePos] = (byte) b;
    writePos = (writePos + 1) % capacity;
  }

  public void copyFromHistory(int distance, int length) {
    // Copies one byte at a time, so length may exceed distance. For example, with "ab" just before
    // writePos, distance 2 and length 5 write "ababa". The modulo wraps a negative start.
    int start = writePos - distance;
    int end = start + length;
    for (int i = start; i < end; i++) {
      buffer[writePos] = buffer[(i + capacity) % capacity];
      writePos = (writePos + 1) % capacity;
    }
  }

}
