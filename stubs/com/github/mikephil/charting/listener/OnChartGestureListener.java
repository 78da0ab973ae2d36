// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves; written from the
// project's callers. Told of gestures on a chart (onChartSingleTapped: the chart was tapped once, onChartLongPressed: it was long-pressed).
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {
    void onChartSingleTapped(MotionEvent event);

    void onChartLongPressed(MotionEvent event);
}
