// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves; written from the
// project's callers. Handles the touches on a chart, with the library's names:
// mChart is the chart, mGestureDetector the gesture detector fed with the touches, mTouchMode the touch mode (0: none),
// mLastGesture the last gesture; distance(x1, x2, y1, y2) is the distance of two points, startAction(event) and
// endAction(event) start and end a gesture, performHighlight(highlight, event) highlights a tapped value.
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class ChartTouchListener<T extends Chart<?>> extends GestureDetector.SimpleOnGestureListener
        implements View.OnTouchListener {

    public enum ChartGesture {
        NONE, DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING
    }

    public T mChart;
    public GestureDetector mGestureDetector;
    public int mTouchMode = 0;
    public ChartGesture mLastGesture = ChartGesture.NONE;
    private Highlight lastHighlighted;

    public ChartTouchListener(T chart) {
        this.mChart = chart;
        this.mGestureDetector = new GestureDetector(chart.getContext(), this);
    }

    /** Distance between (x1, y1) and (x2, y2). */
    public static float distance(float x1, float x2, float y1, float y2) {
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }

    /** A gesture starts: none is under way any more. */
    public void startAction(MotionEvent event) {
        mLastGesture = ChartGesture.NONE;
    }

    /** A gesture ends; the last one stays readable in mLastGesture. */
    public void endAction(MotionEvent event) {
    }

    /** Highlights the tapped value; tapping it again (or nothing) clears the highlight. */
    public void performHighlight(Highlight h, MotionEvent e) {
        if (h == null || (lastHighlighted != null && h.getX() == lastHighlighted.getX()
                && h.getDataSetIndex() == lastHighlighted.getDataSetIndex())) {
            mChart.highlightValue(null);
            lastHighlighted = null;
        } else {
            mChart.highlightValue(h);
            lastHighlighted = h;
        }
    }
}
