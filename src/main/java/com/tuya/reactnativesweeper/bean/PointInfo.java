package com.tuya.reactnativesweeper.bean;

/**
 * A point of the sweeper map (robot position, path or global data), in map units.
 */
public class PointInfo {

    private float x;
    private float y;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public PointInfo() {
    }

    public PointInfo(float x, float y) {
        this.x = x;
        this.y = y;
    }

}
