/*
 * Chart data holder that treats the first data set in the base class's list as the pie's only set.
 * It sums that set's y values and resolves a highlight by using the highlight's x as an entry
 * index.
 */
package com.tuya.smart.common.light;

import com.github.mikephil.charting.highlight.Highlight;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieDataWrapper extends ChartDataBase<IPieDataSet> {

    public IPieDataSet getDataSet() {
        return mDataSets.get(0);
    }

    /**
     * Returns the sum of all values in this data object.
     */
    public float getYValueSum() {

        float sum = 0;

        // The set is fetched again on every pass; an empty set sums to 0.
        for (int i = 0; i < getDataSet().getEntryCount(); i++)
            sum += getDataSet().getEntryForIndex(i).getY();

        return sum;
    }

    @Override
    public IPieDataSet getDataSetByIndex(int index) {
        // Any index other than 0 yields null.
        return index == 0 ? getDataSet() : null;
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        // The cast truncates, so a highlight x of 2.7 selects entry 2.
        return getDataSet().getEntryForIndex((int) highlight.getX());
    }
}
