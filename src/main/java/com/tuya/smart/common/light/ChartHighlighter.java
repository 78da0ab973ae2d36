/*
 * Maps a touch point on a bar/line-style chart to the nearest data entry. getHighlight turns the
 * touch into an x value through the left-axis transformer. It then gathers candidates at that x
 * from every data set that allows highlighting, picks the axis whose candidates lie vertically
 * closest to the touch, and returns the candidate on that axis nearest in pixels. Candidates
 * farther than the chart's maximum highlight distance are ignored. The candidates list is a shared
 * field that is cleared on every lookup, so a returned list is only valid until the next call.
 */
package com.tuya.smart.common.light;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.IHighlighter;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

public class ChartHighlighter<T extends BarLineScatterCandleBubbleDataProvider> implements
        IHighlighter {

    public T chart;
    public List<Highlight> candidates = new ArrayList<>();


    public ChartHighlighter(T chart){
        this.chart=chart;
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        PointD valPoint = toValuePoint(x, y);
        float xVal = (float) valPoint.x;
        // The pooled point goes back to its pool here, so only the copied x value may be used
        // afterwards.
        PointD.recycle(valPoint);
        return findNearestHighlight(xVal, x, y);
    }

    public PointD toValuePoint(float x, float y) {
        return chart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(x, y);
    }

    public List<Highlight> getHighlightCandidates(float xVal, float x, float y) {
        candidates.clear();
        ChartDataBase data = getChartData();
        if (data == null) return candidates;
        final int dataSetCount = data.getDataSetCount();
        for (int i = 0; i < dataSetCount; i++) {
            IDataSet<?> dataSet = data.getDataSetByIndex(i);
            // Data sets with highlighting disabled contribute no candidates, although their index
            // still counts for the others.
            if (!dataSet.isHighlightEnabled())
                continue;
            candidates.addAll(getCandidatesOfSet(dataSet, i, xVal, DataSet.Rounding.CLOSEST));
        }
        return candidates;
    }

    public Highlight findNearestHighlight(float xVal, float x, float y) {
        List<Highlight> candidates = getHighlightCandidates(xVal, x, y);
        if (candidates.isEmpty()) {
            return null;
        }
        // Compares, for each axis, the smallest vertical distance from its candidates to the
        // touch. An axis with no candidates scores Float.MAX_VALUE. For example, left 12 and right
        // 30 picks LEFT; a tie, including both empty, picks RIGHT because the comparison is
        // strict.
        YAxis.AxisDependency axis = minYDistance(candidates, y, YAxis.AxisDependency.LEFT)
                < minYDistance(candidates, y, YAxis.AxisDependency.RIGHT)
                ? YAxis.AxisDependency.LEFT
                : YAxis.AxisDependency.RIGHT;
        // Starting at the chart's maximum distance means findClosest returns null when every
        // candidate lies beyond it.
        float minDist = chart.getMaxHighlightDistance();
        Highlight closest = findClosest(candidates, x, y, axis, minDist);

        return closest;
    }

    public float minYDistance(List<Highlight> candidates, float y, YAxis.AxisDependency axis) {
        float minDist = Float.MAX_VALUE;
        Highlight h;
        float dist;
        for (int i = 0; i < candidates.size(); i++) {
            h = candidates.get(i);
            if(h.getAxis() == axis) {
                dist = Math.abs(getYPixel(h) - y);
                if(dist < minDist){
                    minDist = dist;
                }
            }
        }
        return minDist;
    }

    public float getYPixel(Highlight h) {
        return h.getYPixel();
    }

    public List<Highlight> getCandidatesOfSet(
            IDataSet<?> dataSet, int dataSetIndex, float xVal, DataSet.Rounding rounding) {

        ArrayList<Highlight> candidates = new ArrayList<>();
        List<? extends Entry> list = dataSet.getEntriesForXValue(xVal);
        // With no entry at exactly xVal, the entry nearest under the given rounding is found, and
        // then all entries sharing its x are taken. This lets several stacked values at one x all
        // become candidates.
        if (list.size() == 0) {
            Entry e = dataSet.getEntryForXValue(xVal, Float.NaN, rounding);
            if (e != null) {
                list = dataSet.getEntriesForXValue(e.getX());
            }
        }
        if (list.size() == 0) {
            return candidates;
        }
        for (Entry entry : list) {
            // Pixel positions use each data set's own axis transformer, so right-axis sets are
            // placed correctly even though the touch was converted on the left axis.
            PointD pixels = chart.getTransformer(dataSet.getAxisDependency())
                    .getPixelForValues(entry.getX(), entry.getY());
            candidates.add(new Highlight(entry.getX(), entry.getY(),
                    (float) pixels.x, (float) pixels.y,
                    dataSetIndex, dataSet.getAxisDependency()));
        }
        return candidates;
    }

    public Highlight findClosest(List<Highlight> nearestValues, float x, float y,
                                    YAxis.AxisDependency axis, float minDist) {
        Highlight closest = null;
        float dist;
        for (int i = 0; i < nearestValues.size(); i++) {
            Highlight value = nearestValues.get(i);
            // A null axis accepts candidates on either axis. The strict comparison keeps the
            // earlier candidate when two are equally far.
            if (axis == null || value.getAxis() == axis) {
                dist = distance(x, y, value.getXPixel(), value.getYPixel());
                if (dist < minDist) {
                    closest = value;
                    minDist = dist;
                }
            }
        }

        return closest;
    }

    public float distance(float x1, float y1, float x2, float y2) {
        // Euclidean pixel distance; for example, (0,0) to (3,4) gives 5.
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }

    public CandleDataSetBase getChartData() {
        return chart.getData();
    }
}
