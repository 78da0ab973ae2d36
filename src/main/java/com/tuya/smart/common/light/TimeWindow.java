/*
 * Holds a begin value, an end value and a count that cannot change after construction; the
 * constructor does not check their order or range.
 */
package com.tuya.smart.common.light;

public class TimeWindow {

    public final long begin;
    public final long end;
    public final int count;

    public TimeWindow(long begin, long end, int count) {
        this.begin = begin;
        this.end = end;
        this.count = count;
    }

    public long getEnd() {
        return end;
    }

    public int getCount() {
        return count;
    }

    public long getBegin() {
        return begin;
    }
}
