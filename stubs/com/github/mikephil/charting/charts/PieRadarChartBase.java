// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves; written from the
// project's callers. A round chart (pie, radar) that can be turned by touch: its centre, its rotation, and the angle
// and distance of a touched point around the centre (angles in degrees, clockwise from three o'clock).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.view.ViewParent;

import com.tuya.smart.common.light.ChartDataBase;
import com.tuya.smart.common.light.ChartPoint;

public abstract class PieRadarChartBase<T extends ChartDataBase<?>> extends Chart<T> {
    private float rawRotationAngle = 270f;
    private final boolean rotationEnabled = true;
    private final boolean dragDecelerationEnabled = true;
    private final float dragDecelerationFrictionCoef = 0.9f;

    public PieRadarChartBase(Context context) {
        super(context);
    }

    /** The index of the slice that the angle (around the centre) falls in, or -1 for none. */
    public abstract int getIndexForAngle(float angle);

    public ChartPoint getCenterOffsets() {
        return ChartPoint.getInstance(getWidth() / 2f, getHeight() / 2f);
    }

    public float getAngleForPoint(float x, float y) {
        ChartPoint c = getCenterOffsets();
        double angle = Math.toDegrees(Math.atan2(y - c.y, x - c.x));
        ChartPoint.recycleInstance(c);
        return (float) ((angle + 360) % 360);
    }

    public float distanceToCenter(float x, float y) {
        ChartPoint c = getCenterOffsets();
        float dist = (float) Math.hypot(x - c.x, y - c.y);
        ChartPoint.recycleInstance(c);
        return dist;
    }

    /** The radius of the round chart: half the smaller side. */
    public float getRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    /** The rotation in 0..360 degrees. */
    public float getRotationAngle() {
        return ((rawRotationAngle % 360) + 360) % 360;
    }

    /** The rotation as set, not brought into 0..360. */
    public float getRawRotationAngle() {
        return rawRotationAngle;
    }

    public void setRotationAngle(float angle) {
        rawRotationAngle = angle;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public boolean isDragDecelerationEnabled() {
        return dragDecelerationEnabled;
    }

    public float getDragDecelerationFrictionCoef() {
        return dragDecelerationFrictionCoef;
    }

    /** Keeps a scrolling parent from taking the touches while the chart turns. */
    public void disableScroll() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    public void enableScroll() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }
}
