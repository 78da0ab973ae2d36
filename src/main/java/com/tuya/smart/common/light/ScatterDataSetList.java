/*
 * Specializes CandleDataSetBase for chart scatter data sets, adding nothing.
 */
package com.tuya.smart.common.light;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

public class ScatterDataSetList extends CandleDataSetBase<IScatterDataSet>{
}
