package com.tuya.reactnativesweeper.view.visionmap;

import android.graphics.PointF;

/**
 * Told where the robot's current point is drawn on screen.
 */
public interface CurrentPointListener {
    void currentPointChange(PointF point);
}
