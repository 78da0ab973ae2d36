/*
 * Returns the radar chart entry a highlight points to, using the highlight's data set index and
 * its x value as an entry index.
 */
package com.tuya.smart.common.light;

import com.github.mikephil.charting.highlight.Highlight;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

public class RadarEntryMapper extends ChartDataBase<IRadarDataSet> {

	/**
	 * Returns the Entry object the given highlight points to.
	 */
	@Override
	public Entry getEntryForHighlight(Highlight highlight) {
		IRadarDataSet iRadarDataSet = getDataSetByIndex(highlight.getDataSetIndex());
		// The cast truncates the x value, so an x of 2.7 reads index 2.
		return iRadarDataSet.getEntryForIndex((int) highlight.getX());
	}
}
