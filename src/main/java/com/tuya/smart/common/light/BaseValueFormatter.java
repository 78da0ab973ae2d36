// Turns an axis or value number of the chart copies into its label text.
package com.tuya.smart.common.light;

public abstract class BaseValueFormatter {

    public abstract String formatValue(float value);

    /** The label of an axis entry: the value formatted as formatValue does. */
    public String getFormattedValue(float value, ChartAxis axis) {
        return formatValue(value);
    }
}
