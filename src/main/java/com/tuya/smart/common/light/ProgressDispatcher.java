/*
 * Extends the builder's path with a line to the point (rate, 0).
 */
package com.tuya.smart.common.light;

public class ProgressDispatcher {

    public void dispatchProgress(float rate, float indicatorWidth, ShapePathBuilder builder) {
        builder.lineTo(rate, 0f);
    }
}
