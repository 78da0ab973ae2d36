// The data of a bar chart for the chart copies: its bar data sets.
package com.tuya.smart.common.light;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class IBarDataBase extends CandleDataSetBase<IBarDataSet> {
}
