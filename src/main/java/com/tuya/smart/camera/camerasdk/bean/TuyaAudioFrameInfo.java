/*
 * Plain mutable holder; every field stays 0 until its setter runs, and no setter checks its value.
 */
package com.tuya.smart.camera.camerasdk.bean;

/** Format and time of a decoded audio frame. */
public class TuyaAudioFrameInfo {

    private int sampleRate;
    private int channelNum;
    private int bitWidth;
    /**
     * The only long field; the other three are ints.
     */
    private long timestamp;

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public int getBitWidth() {
        return bitWidth;
    }

    public void setBitWidth(int bitWidth) {
        this.bitWidth = bitWidth;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
