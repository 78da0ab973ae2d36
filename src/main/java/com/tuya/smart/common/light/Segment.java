package com.tuya.smart.common.light;

/**
 * A segment of a buffer.
 *
 */
public final class Segment {

  /** Size of each segment in bytes. */
  static final int SIZE = 2048;

  public final byte[] data;

  /** The next byte of application data byte to read in this segment. */
  public int pos;

  /** The first byte of available data ready to be written to. */
  public int limit;

  /** True if other segments  or byte strings use the same byte array. */
  public boolean shared;

  /** True if this segment owns the byte array and can append to it, extending {@code limit}. */
  public final boolean owner;

  /** Next segment in a linked or circularly-linked list. */
  public Segment next;

  /** Previous segment in a circularly-linked list. */
  public Segment prev;

  /**
   * Owning segment with a fresh SIZE array; only owners may be written to or compacted into.
   */
  public Segment() {
    this.data = new byte[SIZE];
    this.owner = true;
    this.shared = false;
  }

  /**
   * Shares the source array without copying; both segments then read the same bytes.
   */
  public Segment(Segment shareFrom) {
    this(shareFrom.data, shareFrom.pos, shareFrom.limit);
    shareFrom.shared = true;
  }

  public Segment(byte[] data, int pos, int limit) {
    this.data = data;
    this.pos = pos;
    this.limit = limit;
    this.owner = false;
    this.shared = true;
  }

  /**
   * Removes this segment of a circularly-linked list and returns its successor.
   * Returns null if the list is now empty.
   */
  public Segment pop() {
    // A segment linked to itself is the only one, so removing it leaves the list empty.
    Segment result = next != this ? next : null;
    prev.next = next;
    next.prev = prev;
    next = null;
    prev = null;
    return result;
  }

  /**
   * Appends {@code segment} after this segment in the circularly-linked list.
   * Returns the pushed segment.
   */
  public Segment push(Segment segment) {
    segment.prev = this;
    segment.next = next;
    next.prev = segment;
    next = segment;
    return segment;
  }

  /**
   * Splits this head of a circularly-linked list into two segments. The first
   * segment contains the data in {@code [pos..pos+byteCount)}. The second
   * segment contains the data in {@code [pos+byteCount..limit)}. This can be
   * useful when moving partial segments from one buffer to another.
   *
   * <p>Returns the new head of the circularly-linked list.
   */
  public Segment split(int byteCount) {
    // byteCount must be in 1..limit-pos; with pos 10 and limit 110 that is 1..100.
    if (byteCount <= 0 || byteCount > limit - pos) throw new IllegalArgumentException();
    Segment prefix = new Segment(this);

    prefix.limit = prefix.pos + byteCount;
    pos += byteCount;
    // Pushing after prev places prefix just before this, making it the new head.
    prev.push(prefix);
    return prefix;
  }

  /**
   * Call this when the tail and its predecessor may both be less than half
   * full. This will copy data so that segments can be recycled.
   */
  public void compact() {
    if (prev == this) throw new IllegalStateException();
    if (!prev.owner) return; // Cannot compact: prev isn't writable.
    int byteCount = limit - pos;
    // Bytes before prev.pos count as free only when unshared, since writeTo may shift data down;
    // prev.pos 1000, limit 1500 gives 548 + 1000 = 1548.
    if (byteCount > SIZE - prev.limit + (prev.shared ? 0 : prev.pos)) return; // Not enough writable space in prev.
    writeTo(prev, byteCount);
    // Unlink before recycling so the pool never receives a segment still in a list.
    pop();
    SegmentPool.recycle(this);
  }

  /** Moves {@code byteCount} bytes from this segment to {@code sink}. */
  public void writeTo(Segment sink, int byteCount) {
    if (!sink.owner) throw new IllegalArgumentException();
      // On overflow, unread bytes shift to index 0; pos 1500, limit 2000, byteCount 600 leaves
      // limit 500, then 1100. Shared arrays cannot shift under other readers.
      if (sink.limit + byteCount > SIZE) {
        if (sink.shared) throw new IllegalArgumentException();
        if (sink.limit + byteCount - sink.pos > SIZE) throw new IllegalArgumentException();
        System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos);
        sink.limit -= sink.pos;
        sink.pos = 0;
      }

    System.arraycopy(data, pos, sink.data, sink.limit, byteCount);
    sink.limit += byteCount;
    pos += byteCount;
  }
}
