package com.tuya.smart.common.light;

/**
 * A collection of unused segments. This pool is thread-safe.
 */
public final class SegmentPool {
  /** The maximum number of bytes to pool. */
  static final long MAX_SIZE = 64 * 1024;

  /** Singly-linked list of segments. */
  public static Segment poolHead;

  /** Total bytes in this pool. */
  public static long poolSize;

  public static void recycle(Segment segment) {
    // Only a segment already unlinked from any list may be pooled.
    if (segment.next != null || segment.prev != null) throw new IllegalArgumentException();
    if (segment.shared) return; // This segment cannot be recycled.

    synchronized (SegmentPool.class) {
      // Each pooled segment counts 2048 bytes, so at most 32 fit under MAX_SIZE; extra segments
      // are dropped.
      if (poolSize + 2048L > MAX_SIZE) return; // Pool is full.
      poolSize += 2048L;

      segment.next = poolHead;
      // Resets positions so an obtained segment starts empty.
      segment.limit = segment.pos = 0;
      poolHead = segment;
    }
  }

  public static Segment obtain() {
    synchronized (SegmentPool.class) {
      if (poolHead != null) {
        Segment result = poolHead;
        poolHead = result.next;
        // Unlinks the segment so recycle's precondition holds when it comes back.
        result.next = null;
        poolSize -= 2048L;
        return result;
      }
    }
    return new Segment(); // Pool is empty. Don't zero-fill while holding a lock.
  }
}
