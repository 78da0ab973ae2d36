/*
 * Holds the three points of a curve (start, control, end) as mutable PointF objects. The setters
 * change those objects in place and the getters return the same instances, so any caller holding a
 * returned point sees later changes.
 */
package com.tuya.smart.common.light;

import android.graphics.PointF;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CurvePoints {
    public final PointF startPoint;
    public final PointF controlPoint;
    public final PointF endPoint;

    public void setStartPoint(float startX, float startY) {
        startPoint.set(startX, startY);
    }

    public void setEndPoint(float endX, float endY) {
        endPoint.set(endX, endY);
    }

    public void setControlPoint(float controlX, float controlY) {
        controlPoint.set(controlX, controlY);
    }

    public PointF getStartPoint() {
        return startPoint;
    }

    public PointF getEndPoint() {
        return endPoint;
    }

    public PointF getControlPoint() {
        return controlPoint;
    }

    /**
     * Gives each point its own new PointF at the origin, so the three points never alias each
     * other.
     */
    public CurvePoints() {
        startPoint = new PointF();
        controlPoint = new PointF();
        endPoint = new PointF();
    }

    /**
     * Stores the given PointF references as they are, so the setters also change the caller's
     * objects, and passing one object twice makes those points move together.
     */
    public CurvePoints(PointF startPoint, PointF controlPoint, PointF endPoint) {
        this.startPoint = startPoint;
        this.controlPoint = controlPoint;
        this.endPoint = endPoint;
    }
}
