/*
 * Fixes the base class's data-set type to ICandleDataSet, adding nothing else.
 */
package com.tuya.smart.common.light;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

public class CandleDataSetHolder extends CandleDataSetBase<ICandleDataSet> {
}
