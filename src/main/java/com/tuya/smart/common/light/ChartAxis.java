/*
 * Holds an axis's label entries, styling flags, limit lines and computed bounds for chart drawing.
 * getFormattedLabel formats entries through getValueFormatter, and getLongestLabel scans those
 * labels by length. calcMinMax turns data bounds into axisMin, axisMax and axisRange, adding the
 * customAxisMin and customAxisMax offsets unless hasCustomMin or hasCustomMax pins the stored
 * bound. All fields are public, so callers may change them between calls; the formatter picks up a
 * changed decimalDigits on its next lookup.
 */
package com.tuya.smart.common.light;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.components.LimitLine;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartAxis extends LabelStyle {
    public BaseValueFormatter valueFormatter;
    public float[] entries;
    public int entryCount;
    public float[] positions;
    public int labelCount;
    public float minSpacing;

    public boolean labelsEnabled = false;
    public boolean drawAxisLine = false;

    public boolean axisLabelsEnabled = true;
    public boolean gridLinesEnabled = true;
    public boolean zeroLineEnabled = true;
    public boolean labelsAboveAxis = true;
    public boolean labelsDrawable = false;
    public float gridLineWidth = 1f;
    public float axisLineWidth = 1f;
    public float customAxisMin = 0f;
    public float customAxisMax = 0f;
    public int decimalDigits = 0;
    public int gridColor = Color.GRAY;
    public int axisLineColor = Color.GRAY;
    public DashPathEffect axisDashPath = null;
    public DashPathEffect gridDashPath = null;
    public List<LimitLine> limitLines;
    public boolean limitLinesEnabled = false;

    public boolean hasCustomMin = false;
    public boolean hasCustomMax = false;
    public float axisMax = 0;
    public float axisMin = 0;
    public float axisRange = 0;

    /**
     * Starts with empty entry and position arrays, six labels and no limit lines; the inherited
     * text size and paddings are given in dp and converted to pixels.
     */
    public ChartAxis() {
        this.entries = new float[]{};
        this.positions = new float[]{};
        this.labelCount = 6;
        this.minSpacing = 1f;
        this.textSize = Utils.convertDpToPixel(10f);
        this.paddingX = Utils.convertDpToPixel(5f);
        this.paddingY = Utils.convertDpToPixel(5f);

        this.limitLines = new ArrayList<>();
    }

    /**
     * An index outside entries yields an empty string instead of an exception, so callers may pass
     * any index without a bounds check.
     */
    public String getFormattedLabel(int index) {
        if (index < 0 || index >= this.entries.length)
            return "";
        else
            return getValueFormatter().getFormattedValue(this.entries[index], this);
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isLimitLinesEnabled() {
        return limitLinesEnabled;
    }

    /**
     * Compares character counts only, keeps the first label on ties, and returns an empty string
     * when entries is empty.
     */
    public String getLongestLabel() {
        String longest = "";
        for (int i = 0; i < entries.length; i++) {
            String text = getFormattedLabel(i);
            if (text != null && longest.length() < text.length()) {
                longest = text;
            }
        }
        return longest;
    }

    public boolean isLabelsEnabled() {
        return labelsEnabled;
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPath;
    }

    public boolean isGridLinesEnabled() {
        return gridLinesEnabled;
    }

    /**
     * entryCount is not derived from entries here, so this is true only when labelsDrawable is set
     * and entryCount has been set above zero.
     */
    public boolean hasLabels() {
        return labelsDrawable && entryCount > 0;
    }

    public boolean isAxisLabelsEnabled() {
        return axisLabelsEnabled;
    }

    public DashPathEffect getAxisDashPathEffect() {
        return axisDashPath;
    }

    public float getMinSpacing() {
        return minSpacing;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public BaseValueFormatter getValueFormatter() {

        // Rebuilds the formatter when none exists or when a DecimalValueFormatter's digit count no
        // longer matches decimalDigits; a formatter of any other type is kept as is.
        if (valueFormatter == null
                || ((valueFormatter instanceof DecimalValueFormatter)
                && ((DecimalValueFormatter) valueFormatter).getDecimals()
                != decimalDigits)) {
            valueFormatter = new DecimalValueFormatter(decimalDigits);
        }

        return valueFormatter;
    }

    /**
     * Sets the amount subtracted from the data minimum when the axis range
     * is calculated.
     */
    public void setCustomAxisMin(float min) {
        customAxisMin = min;
    }

    public int getGridColor() {
        return gridColor;
    }

    public boolean isZeroLineEnabled() {
        return zeroLineEnabled;
    }

    public boolean isDrawAxisLine() {
        return drawAxisLine;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public boolean isLabelsAboveAxis() {
        return labelsAboveAxis;
    }


    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    /**
     * Calculates the axis minimum, maximum and range from the given data
     * bounds, keeping custom values where they are set.
     */
    public void calcMinMax(float min, float max) {

        float minNew, maxNew;

        // A pinned bound reuses the value already stored in axisMin or axisMax; otherwise data 0
        // to 10 with offsets 2 and 3 gives bounds -2 and 13.
        minNew = (hasCustomMin)
                ? axisMin : min - customAxisMin;

        maxNew = (hasCustomMax)
                ? axisMax : max + customAxisMax;

        // A zero span would give axisRange 0, so flat data is widened by one each way: data 5 to 5
        // with no offsets yields 4 to 6 and a range of 2.
        if (Math.abs(maxNew - minNew) == 0) {
            maxNew = maxNew + 1f;
            minNew = minNew - 1f;
        }

        axisMin = minNew;
        axisMax = maxNew;
        axisRange = Math.abs(maxNew - minNew);
    }

    /**
     * Sets the amount added to the data maximum when the axis range is
     * calculated.
     */
    public void setCustomAxisMax(float max) {
        customAxisMax = max;
    }
}
