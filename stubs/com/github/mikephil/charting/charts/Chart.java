// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves; written from the
// project's callers. The base of every chart view: a view group holding the chart's data, its animator, the value
// highlighted by a tap, and the listener told of taps; a marker is drawn on it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.view.ViewGroup;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.IHighlighter;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.tuya.smart.common.light.ChartAnimator;
import com.tuya.smart.common.light.ChartDataBase;

public abstract class Chart<T extends ChartDataBase<?>> extends ViewGroup {
    protected T mData;
    protected final ChartAnimator mAnimator = new ChartAnimator(animation -> postInvalidate());
    /** Finds the value under a touch; none unless a chart sets one. */
    protected IHighlighter mHighlighter;
    protected OnChartGestureListener mGestureListener;
    protected Highlight mHighlighted;
    private final boolean highlightPerTapEnabled = true;

    public Chart(Context context) {
        super(context);
    }

    public T getData() {
        return mData;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    /** The value under the touched point, or null. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        return mData == null || mHighlighter == null ? null : (Highlight) mHighlighter.getHighlight(x, y);
    }

    /** Shows h as highlighted (null: none). */
    public void highlightValue(Highlight h) {
        mHighlighted = h;
        invalidate();
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return mGestureListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
