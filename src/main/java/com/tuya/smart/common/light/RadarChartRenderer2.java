/*
 * Draws the category labels around a radar chart instead of along a straight axis: for each index
 * up to the entry count of the chart's largest data set it formats the label, turns the index into
 * an angle and places the label just beyond the plotted range. It replaces the x-axis draw and
 * leaves drawValues empty, so no value text is drawn here.
 */
package com.tuya.smart.common.light;

import android.graphics.Canvas;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.XAxis;

/**
 * Renderer class that is responsible for rendering labels of a RadarChart.
 */
public class RadarChartRenderer2 extends XAxisRenderer {

    public RadarChart chart;


    public RadarChartRenderer2(ImageZoomState viewPortHandler, XAxis xAxis, RadarChart chart) {
        super(viewPortHandler, xAxis, null);

        this.chart = chart;
    }

    @Override
    public void drawValues(Canvas c) {
        // do nothing
    }

    @Override
    public void draw(Canvas c) {
        if (!xAxis.isEnabled() || !xAxis.isDrawLabelsEnabled())
            return;
        float labelRotationAngleDegrees = xAxis.getLabelRotationAngle();
        // Each point obtained here, together with center and pOut, is handed back through
        // recycleInstance at the end of draw.
        ChartPoint drawLabelAnchor = ChartPoint.getInstance(0.5f, 0.25f);

        axisLabelPaint.setTypeface(xAxis.getTypeface());
        axisLabelPaint.setTextSize(xAxis.getTextSize());
        axisLabelPaint.setColor(xAxis.getTextColor());

        float sliceangle = chart.getSliceAngle();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = chart.getFactor();

        ChartPoint center = chart.getCenterOffsets();
        ChartPoint pOut = ChartPoint.getInstance(0,0);
        for (int i = 0; i < chart.getData().getMaxEntryCountSet().getEntryCount(); i++) {

            String label = xAxis.getValueFormatter().formatValue(i, xAxis);

            // Example: a slice angle of 60 and a rotation of 270 put index 2 at (120 + 270) % 360
            // = 30 degrees.
            float angle = (sliceangle * i + chart.getRotationAngle()) % 360;

            // Labels sit outside the plotted range: yRange times factor, plus half of mLabelRotatedWidth.
            Utils.getPosition(center, chart.getYRange() * factor + xAxis.mLabelRotatedWidth / 2f, angle,
                    pOut);

            // The y coordinate is raised by half the rotated label height before drawLabel applies
            // the anchor and the rotation angle.
            drawLabel(c, label, pOut.x, pOut.y - xAxis.mLabelRotatedHeight / 2f, drawLabelAnchor,
                    labelRotationAngleDegrees);
        }
        ChartPoint.recycleInstance(center);
        ChartPoint.recycleInstance(pOut);
        ChartPoint.recycleInstance(drawLabelAnchor);
    }

}
