// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves; written from the
// project's callers. Handles the touches on a chart; the obfuscated names are kept as the callers use them:
// pbpdpdp is the chart, pbddddb the gesture detector fed with the touches, pbbppqb the touch mode (0: none),
// pppbppp the last gesture; bdpdqbp(x1, x2, y1, y2) is the distance of two points, pdqppqb(event) and
// bdpdqbp(event) start and end a gesture, bdpdqbp(highlight, event) highlights a tapped value.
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

    public T pbpdpdp;
    public GestureDetector pbddddb;
    public int pbbppqb = 0;
    public ChartGesture pppbppp = ChartGesture.NONE;
    private Highlight lastHighlighted;

    public ChartTouchListener(T chart) {
        this.pbpdpdp = chart;
        this.pbddddb = new GestureDetector(chart.getContext(), this);
    }

    /** Distance between (x1, y1) and (x2, y2). */
    public static float bdpdqbp(float x1, float x2, float y1, float y2) {
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }

    /** A gesture starts: none is under way any more. */
    public void pdqppqb(MotionEvent event) {
        pppbppp = ChartGesture.NONE;
    }

    /** A gesture ends; the last one stays readable in pppbppp. */
    public void bdpdqbp(MotionEvent event) {
    }

    /** Highlights the tapped value; tapping it again (or nothing) clears the highlight. */
    public void bdpdqbp(Highlight h, MotionEvent e) {
        if (h == null || (lastHighlighted != null && h.getX() == lastHighlighted.getX()
                && h.getDataSetIndex() == lastHighlighted.getDataSetIndex())) {
            pbpdpdp.highlightValue(null);
            lastHighlighted = null;
        } else {
            pbpdpdp.highlightValue(h);
            lastHighlighted = h;
        }
    }
}
