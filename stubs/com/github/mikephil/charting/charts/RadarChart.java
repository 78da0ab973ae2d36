// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves; written from the
// project's callers. A radar (web) chart: one spoke per entry, values drawn outwards from the centre against its y
// axis, and how the web is drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.tuya.smart.common.light.RadarEntryMapper;

public class RadarChart extends PieRadarChartBase<RadarEntryMapper> {
    private final YAxis yAxis = new YAxis(YAxis.AxisDependency.LEFT);
    private final float webLineWidth = 1f;
    private final float webLineWidthInner = 1f;
    private final int webColor = Color.GRAY;
    private final int webColorInner = Color.GRAY;
    private final int webAlpha = 255;
    private final int skipWebLineCount = 0;

    public RadarChart(Context context) {
        super(context);
    }

    /** Degrees between two spokes: 360 over the entry count of the largest data set. */
    public float getSliceAngle() {
        int count = mData == null || mData.getMaxEntryCountSet() == null ? 0 : mData.getMaxEntryCountSet().getEntryCount();
        return count == 0 ? 360f : 360f / count;
    }

    /** Pixels per y unit: the radius (half the smaller side) over the y range. */
    public float getFactor() {
        float range = getYRange();
        return range == 0 ? 0 : Math.min(getWidth(), getHeight()) / 2f / range;
    }

    @Override
    public int getIndexForAngle(float angle) {
        int count = mData == null || mData.getMaxEntryCountSet() == null ? 0 : mData.getMaxEntryCountSet().getEntryCount();
        if (count == 0) {
            return -1;
        }
        float a = ((angle - getRotationAngle()) % 360 + 360) % 360;
        return Math.round(a / getSliceAngle()) % count;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public float getYChartMin() {
        return yAxis.mAxisMinimum;
    }

    public float getYRange() {
        return yAxis.mAxisRange;
    }

    public float getWebLineWidth() {
        return webLineWidth;
    }

    public float getWebLineWidthInner() {
        return webLineWidthInner;
    }

    public int getWebColor() {
        return webColor;
    }

    public int getWebColorInner() {
        return webColorInner;
    }

    public int getWebAlpha() {
        return webAlpha;
    }

    public int getSkipWebLineCount() {
        return skipWebLineCount;
    }
}
