// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves; written from the
// project's callers. A chart with axes as its highlighters see it: its data, the value/pixel transformer of each y
// axis, and how far from a value a touch may land to highlight it.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.tuya.smart.common.light.CandleDataSetBase;
import com.tuya.smart.common.light.Transformer2;

public interface BarLineScatterCandleBubbleDataProvider {
    Transformer2 getTransformer(YAxis.AxisDependency axis);

    float getMaxHighlightDistance();

    CandleDataSetBase getData();
}
