/*
 * Resolves a touch point on a bar chart to a highlight, and for stacked bars picks the stack
 * segment under the touch. getHighlight takes the base highlighter's result and converts the touch
 * pixels to chart values. For a stacked data set it hands off to getStackedHighlight, which uses
 * findRangeIndex to choose a segment and places the highlight at that segment's top.
 */
package com.tuya.smart.common.light;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.highlight.Highlight;

public class BarChartHighlighter extends ChartHighlighter<BarDataProvider> {

    public BarChartHighlighter(BarDataProvider chart) {
        super(chart);
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        Highlight high = super.getHighlight(x, y);
        if (high == null) {
            return null;
        }

        // pos is a pooled point, so the non-stacked branch returns it to the pool before handing
        // back the base highlight.
        PointD pos = toValuePoint(x, y);
        IBarDataSet set = chart.getBarData().getDataSetByIndex(high.getDataSetIndex());
        if (set.isStacked()) {
            return getStackedHighlight(high, set, (float) pos.x, (float) pos.y);
        } else {
            PointD.recycle(pos);
            return high;
        }
    }

    public Highlight getStackedHighlight(Highlight high, IBarDataSet set, float xVal, float yVal) {
        BarEntry entry = set.getEntryForXValue(xVal, yVal);
        if (entry == null) {
            return null;
        }

        /* Not stacked */
        if (entry.getYVals() == null) {
            return high;
        } else {
            BarEntry.Range[] ranges = entry.getRanges();
            if (ranges.length > 0) {
                int stackIndex = findRangeIndex(ranges, yVal);
                // The highlight pixel sits at the top of the chosen segment (its to value), mapped
                // through the transformer for the set's axis, so stacked marks land on segment
                // edges.
                PointD pos = chart.getTransformer(set.getAxisDependency()).getPixelForValues(high.getX(), ranges[stackIndex].to);

                Highlight h = new Highlight(entry.getX(), entry.getY(), (float) pos.x, (float) pos.y, high.getDataSetIndex(), stackIndex, high.getAxis());
                PointD.recycle(pos);
                return h;
            }
            return null;
        }
    }

    /**
     * Returns the first range that contains value. Example: ranges 0–3 and 3–7 with value 5 gives
     * 1, value 9 gives 1 (above the top), and value -2 gives 0.
     */
    public int findRangeIndex(BarEntry.Range[] ranges, float value) {
        if (ranges == null || ranges.length == 0) {
            return 0;
        }

        int i = 0;
        for (BarEntry.Range range : ranges) {
            if (range.contains(value)) {
                return i;
            }
            i++;
        }
        int last = Math.max(ranges.length - 1, 0);
        // above the last range picks the last index, otherwise the first
        return value > ranges[last].to ? last : 0;
    }

    @Override
    public float distance(float x1, float y1, float x2, float y2) {
        // Only horizontal distance is measured, so a touch is matched to a bar column whatever its
        // height.
        return Math.abs(x1 - x2);
    }

    @Override
    public CandleDataSetBase getChartData() {
        return chart.getBarData();
    }
}
