package com.tuya.smart.camera.uiview.bean;

/** One recorded piece on the playback timeline: start and end (seconds since epoch), play position and, for cloud pieces, the storage prefix. */
public class TimePieceBean implements Comparable<TimePieceBean> {

    private int startTime;
    private int endTime;
    private int playTime;
    private int prefix;

    /** Start as milliseconds since epoch. */
    public long getStartTimeInMillisecond() {
        return startTime * 1000L;
    }

    /** End as milliseconds since epoch. */
    public long getEndTimeInMillisecond() {
        return endTime * 1000L;
    }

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

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public int getPrefix() {
        return prefix;
    }

    public void setPrefix(int prefix) {
        this.prefix = prefix;
    }

    /** Pieces sort by their start time. */
    @Override
    public int compareTo(TimePieceBean other) {
        return Integer.compare(startTime, other.startTime);
    }
}
