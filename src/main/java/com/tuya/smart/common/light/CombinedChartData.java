/*
 * Combines up to five chart data kinds, bar, scatter, line, candle and bubble, into one data
 * object for a combined chart. calcMinMax has each present child compute its own bounds, then
 * folds those bounds and the children's data sets into this object's fields; notifyDataChanged
 * refreshes every child before doing the same. A Highlight addresses a child by its position in
 * the list getAllData builds, then a data set inside that child.
 */
package com.tuya.smart.common.light;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedChartData extends CandleDataSetBase<IBarLineScatterCandleBubbleDataSet<? extends Entry>> {
    public BubbleSeriesData bubbleData;
    public LineDataSetList lineData;
    public IBarDataBase barData;
    public ScatterDataSetList scatterData;
    public CandleDataSetHolder candleData;

    @Override
    public void calcMinMax() {
        // The list is cleared and refilled on each call, so it holds exactly the data sets of the
        // children present now.
        if (mDataSets == null) {
            mDataSets = new ArrayList<>();
        }
        mDataSets.clear();
        // Bounds start at opposite extremes so the first child's values replace them; with no
        // children they stay inverted, min at Float.MAX_VALUE and max at -Float.MAX_VALUE.
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;

        mLeftAxisMax = -Float.MAX_VALUE;
        mLeftAxisMin = Float.MAX_VALUE;
        mRightAxisMax = -Float.MAX_VALUE;
        mRightAxisMin = Float.MAX_VALUE;

        List<CandleDataSetBase> allData = getAllData();

        for (ChartDataBase data : allData) {
            // Each child recomputes its bounds first, so the combined values below are taken from
            // fresh numbers.
            data.calcMinMax();
            List sets = data.getDataSets();
            mDataSets.addAll(sets);
            if (data.getYMax() > mYMax) {
                mYMax = data.getYMax();
            }
            if (data.getYMin() < mYMin) {
                mYMin = data.getYMin();
            }
            if (data.getXMax() > mXMax) {
                mXMax = data.getXMax();
            }
            if (data.getXMin() < mXMin) {
                mXMin = data.getXMin();
            }
            if (data.mLeftAxisMax > mLeftAxisMax) {
                mLeftAxisMax = data.mLeftAxisMax;
            }
            if (data.mLeftAxisMin < mLeftAxisMin) {
                mLeftAxisMin = data.mLeftAxisMin;
            }
            if (data.mRightAxisMax > mRightAxisMax) {
                mRightAxisMax = data.mRightAxisMax;
            }
            if (data.mRightAxisMin < mRightAxisMin) {
                mRightAxisMin = data.mRightAxisMin;
            }
        }
    }

    public BubbleSeriesData getBubbleData() {
        return bubbleData;
    }

    public IBarDataBase getBarData() {
        return barData;
    }

    /**
     * The order bar, scatter, line, candle, bubble fixes the data index a Highlight uses, and
     * absent children are skipped so later indexes shift down; with only line and bubble data set,
     * line is index 0 and bubble index 1.
     */
    public List<CandleDataSetBase> getAllData() {
        List<CandleDataSetBase> sets = new ArrayList<>();
        if (barData != null) {
            sets.add(barData);
        }
        if (scatterData != null){
            sets.add(scatterData);
        }
        if (lineData != null) {
            sets.add(lineData);
        }
        if (candleData != null) {
            sets.add(candleData);
        }
        if (bubbleData != null) {
            sets.add(bubbleData);
        }
        return sets;
    }

    public LineDataSetList getLineData() {
        return lineData;
    }

    /**
     * The list is rebuilt on every call, so the index always follows the children present at that
     * moment.
     */
    public CandleDataSetBase getDataByIndex(int index) {
        return getAllData().get(index);
    }

    @Override
    public void notifyDataChanged() {
        if (barData != null) {
            barData.notifyDataChanged();
        }
        if (scatterData != null){
            scatterData.notifyDataChanged();
        }
        if (candleData != null) {
            candleData.notifyDataChanged();
        }
        if (lineData != null) {
            lineData.notifyDataChanged();
        }
        if (bubbleData != null) {
            bubbleData.notifyDataChanged();
        }
        calcMinMax();
    }

    public ScatterDataSetList getScatterData() {
        return scatterData;
    }

    public CandleDataSetHolder getCandleData() {
        return candleData;
    }

    public IBarLineScatterCandleBubbleDataSet<? extends Entry> getDataSetByHighlight(Highlight highlight) {
        // A data index or data set index past the end gives null instead of an exception.
        if (highlight.getDataIndex() >= getAllData().size()) {
            return null;
        }
        ChartDataBase data = getDataByIndex(highlight.getDataIndex());
        if (highlight.getDataSetIndex() >= data.getDataSetCount()){
            return null;
        }
        return (IBarLineScatterCandleBubbleDataSet) data.getDataSets().get(highlight.getDataSetIndex());
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        if (highlight.getDataIndex() >= getAllData().size()) {
            return null;
        }
        ChartDataBase data = getDataByIndex(highlight.getDataIndex());
        if (highlight.getDataSetIndex() >= data.getDataSetCount()){
            return null;
        }
        // Among the entries at the highlight's x, the first with the same y is returned; a NaN y
        // accepts the first entry at that x, and no match gives null.
        List<Entry> entries = data.getDataSetByIndex(highlight.getDataSetIndex()).getEntriesForXValue(highlight.getX());
        for (Entry entry : entries) {
            if (entry.getY() == highlight.getY() || Float.isNaN(highlight.getY()))
                return entry;
        }
        return null;
    }
}
