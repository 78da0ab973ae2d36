// The bubble data of a combined chart among the chart copies: its data sets.
package com.tuya.smart.common.light;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

public class BubbleSeriesData extends CandleDataSetBase<IBarLineScatterCandleBubbleDataSet<? extends Entry>> {
}
