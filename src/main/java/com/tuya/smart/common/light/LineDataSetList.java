/*
 * Fixes CandleDataSetBase's element type to ILineDataSet and adds nothing else.
 */
package com.tuya.smart.common.light;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineDataSetList extends CandleDataSetBase<ILineDataSet> {
}
