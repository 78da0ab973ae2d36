/*
 * Holds two epoch-second values that both start at 0 and are set separately; nothing here checks
 * that the start comes before the end.
 */
package com.tuya.smart.camera.base.bean;

/** A time range in seconds since epoch. */
public class TimeRangeBean {

    private int startTime;
    private int endTime;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
}
