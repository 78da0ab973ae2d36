package com.tuya.smart.common.light;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Combines up to five child chart data objects. It exposes all their data sets and bounds as one.
 */
public class CombinedChartData extends CandleDataSetBase<IBarLineScatterCandleBubbleDataSet<? extends Entry>> {
    public BubbleSeriesData bubbleData;
    public LineSeriesData lineData;
    public BarSeriesData barData;
    public ScatterSeriesData scatterData;
    public CandleSeriesData candleData;

    @Override
    public void calcMinMax() {
        if (mDataSets == null) {
            mDataSets = new ArrayList<>();
        }
        mDataSets.clear();
        yMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        xMin = Float.MAX_VALUE;

        leftAxisMax = -Float.MAX_VALUE;
        leftAxisMin = Float.MAX_VALUE;
        rightAxisMax = -Float.MAX_VALUE;
        rightAxisMin = Float.MAX_VALUE;

        List<CandleDataSetBase> allData = getAllData();

        for (ChartDataBase data : allData) {
            data.calcMinMax();
            List sets = data.getDataSets();
            mDataSets.addAll(sets);
            if (data.getYMax() > yMax) {
                yMax = data.getYMax();
            }
            if (data.getYMin() < yMin) {
                yMin = data.getYMin();
            }
            if (data.getXMax() > xMax) {
                xMax = data.getXMax();
            }
            if (data.getXMin() < xMin) {
                xMin = data.getXMin();
            }
            if (data.leftAxisMax > leftAxisMax) {
                leftAxisMax = data.leftAxisMax;
            }
            if (data.leftAxisMin < leftAxisMin) {
                leftAxisMin = data.leftAxisMin;
            }
            if (data.rightAxisMax > rightAxisMax) {
                rightAxisMax = data.rightAxisMax;
            }
            if (data.rightAxisMin < rightAxisMin) {
                rightAxisMin = data.rightAxisMin;
            }
        }
    }

    public BubbleSeriesData getBubbleData() {
        return bubbleData;
    }

    public BarSeriesData getBarData() {
        return barData;
    }

    /**
     * The order is fixed as bar, scatter, line, candle, bubble, with null children skipped.
     * Highlight data indexes refer to this list. For example, with only line and bubble set, index
     * 0 is line and 1 is bubble.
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

    public LineSeriesData getLineData() {
        return lineData;
    }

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

    public ScatterSeriesData getScatterData() {
        return scatterData;
    }

    public CandleSeriesData getCandleData() {
        return candleData;
    }

    public IBarLineScatterCandleBubbleDataSet<? extends Entry> getDataSetByHighlight(ChartHighlight highlight) {
        // An index past the end returns null instead of throwing.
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
    public Entry getEntryByHighlight(ChartHighlight highlight) {
        if (highlight.getDataIndex() >= getAllData().size()) {
            return null;
        }
        ChartDataBase data = getDataByIndex(highlight.getDataIndex());
        if (highlight.getDataSetIndex() >= data.getDataSetCount()){
            return null;
        }
        List<Entry> entries = data.getDataSetByIndex(highlight.getDataSetIndex()).getEntriesForX(highlight.getX());
        // Returns the first entry at the highlight's x whose y equals the highlight's y. A NaN
        // highlight y takes the first entry at that x.
        for (Entry entry : entries) {
            if (entry.getY() == highlight.getY() || Float.isNaN(highlight.getY()))
                return entry;
        }
        return null;
    }
}
