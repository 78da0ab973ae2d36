package com.tuya.smart.commonbiz.bean;

/**
 * A numeric ("value") data point with its range.
 */
public interface INumDpParseBean extends IDpParseBean {
    int getMin();

    int getMax();

    int getStep();

    String getUnit();
}
