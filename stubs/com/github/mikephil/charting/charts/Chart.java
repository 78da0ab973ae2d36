// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves; written from the
// project's callers. The base of every chart view: a view group that a marker is drawn on.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.view.ViewGroup;

public abstract class Chart<T> extends ViewGroup {

    public Chart(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
