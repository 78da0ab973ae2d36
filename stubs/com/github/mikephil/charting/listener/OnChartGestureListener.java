// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves; written from the
// project's callers. Told of gestures on a chart; the obfuscated names are kept as the callers use them (bdpdqbp: the
// chart was tapped once, pdqppqb: it was long-pressed).
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {
    void bdpdqbp(MotionEvent event);

    void pdqppqb(MotionEvent event);
}
