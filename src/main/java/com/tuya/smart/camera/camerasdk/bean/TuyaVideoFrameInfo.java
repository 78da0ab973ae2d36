/*
 * Plain mutable holder; width, height and timestamp stay 0 until set, and nothing checks that the
 * size is positive.
 */
package com.tuya.smart.camera.camerasdk.bean;

/** Size and time of a decoded video frame. */
public class TuyaVideoFrameInfo {

    private int width;
    private int height;
    private long timestamp;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
