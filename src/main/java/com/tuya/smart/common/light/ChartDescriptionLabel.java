package com.tuya.smart.common.light;

import android.graphics.Paint;

//描述标签class
public class ChartDescriptionLabel extends LabelStyle {

    /**
     * 标签
     * the label text
     */
    public String label = "Description Label";

    /**
     * the label alignment
     */
    public Paint.Align alignment = Paint.Align.RIGHT;

    /**
     * a custom position
     */
    public ChartPoint chartData = null;

    /**
     * Defaults are right alignment, no custom position, and an 8dp text size converted to pixels
     * once, here.
     */
    public ChartDescriptionLabel() {
        super();

        // default
        this.textSize = Utils.convertDpToPixel(8f);

    }

    /**
     * the label text
     */
    public String getLabel() {
        return this.label;
    }

    /**
     * the side alignment of the label. Might be LEFT, CENTER and RIGHT
     */
    public Paint.Align getAlignment() {
        return this.alignment;
    }

    /**
     * returns the custom position - null if none set
     */
    public ChartPoint getChartData() {
        return this.chartData;
    }
}
