/*
 * Keeps a list of chart data sets and caches the smallest and largest x and y values across them,
 * both overall and split by the y axis each set depends on. calcMinMax rebuilds every cached bound
 * from scratch. setRange, notifyDataChanged and clear all end by calling it, so code that changes
 * a set or the list must call one of them before reading the min, max or axis getters. Lookup
 * helpers return a set by index, by entry or by highlight, and return null when nothing matches.
 */
package com.tuya.smart.common.light;

import com.github.mikephil.charting.highlight.Highlight;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds chart data sets and tracks their value ranges per axis.
 *
 */

public abstract class ChartDataBase<T extends IDataSet<? extends Entry>> {
    /**
     * Every maximum starts at -Float.MAX_VALUE and every minimum at Float.MAX_VALUE, so the first
     * value compared always replaces them. While no set has been seen, the bounds stay at these
     * sentinels.
     */
    public float mYMax = -3.4028235E38F;
    public float mYMin = Float.MAX_VALUE;
    public float mXMax = -3.4028235E38F;
    public float mXMin = Float.MAX_VALUE;
    public float mLeftAxisMax = -3.4028235E38F;
    public float mLeftAxisMin = Float.MAX_VALUE;
    public float mRightAxisMax = -3.4028235E38F;
    public float mRightAxisMin = Float.MAX_VALUE;
    /**
     * getDataSetCount, getMaxEntryCountSet, calcMinMax, getDataSetByIndex and clear treat a null
     * list as empty.
     */
    public List<T> mDataSets;

    public ChartDataBase() {
        this.mDataSets = new ArrayList<>();
    }

    /**
     * Each set recomputes its own y bounds for the range first, because calcMinMax only reads each
     * set's stored getYMin and getYMax.
     */
    public void setRange(float min, float max) {
        for (T dataSet : this.mDataSets) {
            dataSet.calcMinMaxY(min, max);
        }

        calcMinMax();
    }

    public int getDataSetCount() {
        return mDataSets == null ? 0 : mDataSets.size();
    }

    /**
     * The strict greater-than keeps the earlier set on ties, so counts 5, 8, 8 return the second
     * set. A null or empty list gives null.
     */
    public T getMaxEntryCountSet() {
        if (mDataSets != null && !mDataSets.isEmpty()) {
            T max = mDataSets.get(0);

            for (T set : mDataSets) {
                if (set.getEntryCount() > max.getEntryCount()) {
                    max = set;
                }
            }

            return max;
        } else {
            return null;
        }
    }

    public float getXMin() {
        return this.mXMin;
    }

    public float getYMin() {
        return this.mYMin;
    }

    public float getYMax() {
        return this.mYMax;
    }

    /**
     * When no set depends on the requested axis, its minimum is still the Float.MAX_VALUE
     * sentinel, so the other axis's minimum is returned instead. For example, with only right-axis
     * sets, LEFT yields mRightAxisMin. With no sets at all, Float.MAX_VALUE comes back.
     */
    public float getAxisMin(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? (this.mLeftAxisMin == 3.4028235E38F ? this.mRightAxisMin : this.mLeftAxisMin) : (this.mRightAxisMin == 3.4028235E38F ? this.mLeftAxisMin : this.mRightAxisMin);
    }

    public int getEntryCount() {
        int entries = 0;
        for (T set : this.mDataSets) {
            entries += set.getEntryCount();
        }

        return entries;
    }

    public void notifyDataChanged() {
        this.calcMinMax();
    }

    public List<T> getDataSets() {
        return this.mDataSets;
    }

    public float getXMax() {
        return this.mXMax;
    }

    /**
     * A null list leaves the previous bounds in place.
     */
    public void calcMinMax() {
        if (this.mDataSets != null) {
            this.mYMax = -3.4028235E38F;
            this.mYMin = Float.MAX_VALUE;
            this.mXMax = -3.4028235E38F;
            this.mXMin = Float.MAX_VALUE;

            for (T set : this.mDataSets) {
                this.updateMinMax(set);
            }

            // updateMinMax also widened the per-axis bounds, but they are reset here and
            // recomputed below, so each axis reflects only the sets with exactly that dependency.
            this.mLeftAxisMax = -3.4028235E38F;
            this.mLeftAxisMin = Float.MAX_VALUE;
            this.mRightAxisMax = -3.4028235E38F;
            this.mRightAxisMin = Float.MAX_VALUE;
            // Seeding from the first left-axis set and then scanning every set, the seed included,
            // gives the min and max over left-axis sets. With none, the sentinels remain, which
            // getAxisMin and getAxisMax detect.
            T firstLeft = this.getFirstLeftDataSet(this.mDataSets);
            if (firstLeft != null) {
                this.mLeftAxisMax = firstLeft.getYMax();
                this.mLeftAxisMin = firstLeft.getYMin();

                for (T left : this.mDataSets) {
                    if (left.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                        if (left.getYMin() < this.mLeftAxisMin) {
                            this.mLeftAxisMin = left.getYMin();
                        }

                        if (left.getYMax() > this.mLeftAxisMax) {
                            this.mLeftAxisMax = left.getYMax();
                        }
                    }
                }
            }

            T firstRight = this.getFirstRightDataSet(this.mDataSets);
            if (firstRight != null) {
                this.mRightAxisMax = firstRight.getYMax();
                this.mRightAxisMin = firstRight.getYMin();

                for (T right : this.mDataSets) {
                    // Only RIGHT sets count here, while updateMinMax sends every non-LEFT set to
                    // the right bounds.
                    if (right.getAxisDependency() == YAxis.AxisDependency.RIGHT) {
                        if (right.getYMin() < this.mRightAxisMin) {
                            this.mRightAxisMin = right.getYMin();
                        }

                        if (right.getYMax() > this.mRightAxisMax) {
                            this.mRightAxisMax = right.getYMax();
                        }
                    }
                }
            }
        }
    }

    public T getFirstRightDataSet(List<T> dataSets) {
        for (T dataSet : dataSets) {
            if (dataSet.getAxisDependency() == YAxis.AxisDependency.RIGHT) {
                return dataSet;
            }
        }

        return null;
    }

    /**
     * The highlight's data set index picks the set, and its x and y find the entry. An index at or
     * past the list size gives null.
     */
    public Entry getEntryForHighlight(Highlight highlight) {
        if (highlight.getDataSetIndex() >= mDataSets.size()) {
            return null;
        }
        return mDataSets.get(highlight.getDataSetIndex()).getEntryForXValue(highlight.getX(), highlight.getY());
    }

    /**
     * A null list, a negative index or an index past the end all give null.
     */
    public T getDataSetByIndex(int index) {
        return mDataSets != null && index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    /**
     * Only widens the cached bounds, never narrows them. Any dependency other than LEFT counts as
     * right. Reset the bounds first for a fresh result.
     */
    public void updateMinMax(T d) {
        if (this.mYMax < d.getYMax()) {
            this.mYMax = d.getYMax();
        }

        if (this.mYMin > d.getYMin()) {
            this.mYMin = d.getYMin();
        }

        if (this.mXMax < d.getXMax()) {
            this.mXMax = d.getXMax();
        }

        if (this.mXMin > d.getXMin()) {
            this.mXMin = d.getXMin();
        }

        if (d.getAxisDependency() == YAxis.AxisDependency.LEFT) {
            if (this.mLeftAxisMax < d.getYMax()) {
                this.mLeftAxisMax = d.getYMax();
            }

            if (this.mLeftAxisMin > d.getYMin()) {
                this.mLeftAxisMin = d.getYMin();
            }
        } else {
            if (this.mRightAxisMax < d.getYMax()) {
                this.mRightAxisMax = d.getYMax();
            }

            if (this.mRightAxisMin > d.getYMin()) {
                this.mRightAxisMin = d.getYMin();
            }
        }

    }

    /**
     * Searches sets in list order and returns the first whose entry at the given entry's x and y
     * equals the given entry. A null entry or no match gives null.
     */
    public T getDataSetForEntry(Entry entry) {
        if (entry == null) {
            return null;
        }

        for (int i = 0; i < mDataSets.size(); i++) {
            T set = mDataSets.get(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                if (entry.equalTo(set.getEntryForXValue(entry.getX(), entry.getY()))) {
                    return set;
                }
            }
        }

        return null;
    }

    public T getFirstLeftDataSet(List<T> dataSets) {
        for (T dataSet : dataSets) {
            if (dataSet.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                return dataSet;
            }
        }

        return null;
    }

    /**
     * Emptying the list and then recalculating returns every bound to its sentinel.
     */
    public void clear() {
        if (this.mDataSets != null) {
            this.mDataSets.clear();
        }

        this.notifyDataChanged();
    }

    /**
     * Mirrors getAxisMin: an axis with no sets keeps the -Float.MAX_VALUE sentinel and falls back
     * to the other axis's maximum.
     */
    public float getAxisMax(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? (this.mLeftAxisMax == -3.4028235E38F ? this.mRightAxisMax : this.mLeftAxisMax) : (this.mRightAxisMax == -3.4028235E38F ? this.mLeftAxisMax : this.mRightAxisMax);
    }
}
