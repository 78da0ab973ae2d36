// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves; written from the
// project's callers. A bar chart.
package com.github.mikephil.charting.charts;

import android.content.Context;

import com.tuya.smart.common.light.IBarDataBase;

public class BarChart extends BarLineChartBase<IBarDataBase> {

    public BarChart(Context context) {
        super(context);
    }
}
