/*
 * Mutable pair of float coordinates with public fields and getters; the no-argument constructor
 * leaves both at 0.
 */
package com.tuya.smart.common.light;

public class FloatPoint {
    public float pointX;

    public float pointY;

    public float getPointX() {
        return pointX;
    }

    public float getPointY() {
        return pointY;
    }

    public FloatPoint(float pointX, float pointY) {
        this.pointX = pointX;
        this.pointY = pointY;
    }
    public FloatPoint(){

    }
}
