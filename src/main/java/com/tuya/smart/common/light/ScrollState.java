package com.tuya.smart.common.light;

// Where a swipe menu stands after a drag: its offset, the drag value and whether it is closed.

public class ScrollState {
    public int offset;
    public int dragValue;
    public boolean closed;
}
