// Finds the highlighted value of a round chart (radar, pie) for the chart copies: the touch's angle around the
// chart's centre picks the slice, and the subclass picks the value of that slice.
package com.tuya.smart.common.light;

import com.github.mikephil.charting.charts.PieRadarChartBase;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.IHighlighter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartHighlighter2<T extends PieRadarChartBase<?>> implements IHighlighter {
    public T mChart;
    public List<Highlight> mHighlightBuffer = new ArrayList<>();

    public ChartHighlighter2(T chart) {
        this.mChart = chart;
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        if (mChart.distanceToCenter(x, y) > mChart.getRadius()) {
            return null;
        }
        int index = mChart.getIndexForAngle(mChart.getAngleForPoint(x, y));
        return index < 0 ? null : getClosestHighlight(index, x, y);
    }

    public abstract Highlight getClosestHighlight(int index, float x, float y);
}
