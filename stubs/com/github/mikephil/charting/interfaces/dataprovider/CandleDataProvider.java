// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves; written from the
// project's callers. A candle chart as its renderer sees it: its candle data.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.tuya.smart.common.light.CandleDataSetHolder;

public interface CandleDataProvider extends BarLineScatterCandleBubbleDataProvider {
    CandleDataSetHolder getCandleData();
}
