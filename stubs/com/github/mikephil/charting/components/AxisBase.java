// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves; written from the
// project's callers. An axis: its label values (mEntries, mEntryCount), range, line and limit lines.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.tuya.smart.common.light.BaseValueFormatter;
import com.tuya.smart.common.light.DecimalValueFormatter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Labels are formatted by BigDecimal, rounding half up with no thousands grouping; the library's
 * default axis formatter groups thousands and rounds half even.
 */
public abstract class AxisBase extends ComponentBase {
    public float[] mEntries = new float[] {};
    public float[] mCenteredEntries = new float[] {};
    public int mEntryCount;
    public int mDecimals;
    public float mAxisMaximum = 0f;
    public float mAxisMinimum = 0f;
    public float mAxisRange = 0f;

    protected final List<LimitLine> mLimitLines = new ArrayList<>();
    private int mAxisLineColor = Color.GRAY;
    private float mAxisLineWidth = 1f;
    private float mGridLineWidth = 1f;
    private boolean mDrawAxisLine = true;
    private boolean mDrawLabels = true;
    private boolean mCenterAxisLabels = false;

    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntries.length) {
            return "";
        }
        return new BigDecimal(Float.toString(mEntries[index])).setScale(Math.max(0, mDecimals), RoundingMode.HALF_UP)
                .toPlainString();
    }

    /** Sets the axis range to the data range. */
    public void calculate(float dataMin, float dataMax) {
        // Uses the data range as it is, with no spacing and no custom bounds, and equal bounds
        // give a range of 0, where the library widens them by 1 each way.
        mAxisMinimum = dataMin;
        mAxisMaximum = dataMax;
        mAxisRange = Math.abs(dataMax - dataMin);
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public void removeLimitLine(LimitLine line) {
        mLimitLines.remove(line);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    public void setAxisLineWidth(float width) {
        mAxisLineWidth = width;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return mCenterAxisLabels && mEntryCount > 0;
    }

    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    /** Formats the labels with the axis' decimal digits. */
    public BaseValueFormatter getValueFormatter() {
        return new DecimalValueFormatter(mDecimals);
    }

    /** The longest of the formatted labels. */
    public String getLongestLabel() {
        String longest = "";
        for (int i = 0; i < mEntries.length; i++) {
            String text = getFormattedLabel(i);
            if (text.length() > longest.length()) {
                longest = text;
            }
        }
        return longest;
    }
}
