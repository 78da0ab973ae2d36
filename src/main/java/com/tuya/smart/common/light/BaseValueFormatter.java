// Turns an axis or value number of the chart copies into its label text.
package com.tuya.smart.common.light;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;

public abstract class BaseValueFormatter {

    public abstract String formatValue(float value);

    /** The label of an axis entry: the value formatted as formatValue does. */
    public String getFormattedValue(float value, ChartAxis axis) {
        return formatValue(value);
    }

    /** The label of an axis entry of a chart's own axis. */
    public String formatValue(float value, AxisBase axis) {
        return formatValue(value);
    }

    /** The label of a point: its y value. */
    public String getPointLabel(Entry entry) {
        return formatValue(entry.getY());
    }

    /** The label of a candle, drawn at its high: the high value. */
    public String getCandleLabel(CandleEntry entry) {
        return formatValue(entry.getHigh());
    }
}
