// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves; written from the
// project's callers. A bar chart as its highlighters see it: its bar data.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.tuya.smart.common.light.IBarDataBase;

public interface BarDataProvider extends BarLineScatterCandleBubbleDataProvider {
    IBarDataBase getBarData();
}
