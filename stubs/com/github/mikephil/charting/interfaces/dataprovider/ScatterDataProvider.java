// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves; written from the
// project's callers. A scatter chart as its renderer sees it: its scatter data.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.tuya.smart.common.light.ScatterDataSetList;

public interface ScatterDataProvider extends BarLineScatterCandleBubbleDataProvider {
    ScatterDataSetList getScatterData();
}
