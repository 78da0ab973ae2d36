package com.tuya.smart.commonbiz.bean;

/**
 * A numeric ("value") data point with its range.
 */
public interface INumDpParseBean extends IDpParseBean {
    int getMin();

    int getMax();

    int getStep();

    String getUnit();

    /** Decimal places of the value (the shown value is value / 10^scale). */
    int getScale();

    /** JSON command that sets the dp to the value. */
    String getDps(int value);
}
