// The data of a chart drawn against axes (bars, lines, scatter, candles, bubbles) for the chart copies.
package com.tuya.smart.common.light;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

public abstract class CandleDataSetBase<T extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>
        extends ChartDataBase<T> {
}
