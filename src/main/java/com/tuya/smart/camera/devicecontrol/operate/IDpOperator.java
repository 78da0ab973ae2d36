package com.tuya.smart.camera.devicecontrol.operate;

/** One data point of a camera as the feature list sees it: its id and name, its range and its current value. */
public interface IDpOperator {

    /** The dps payload (JSON text {"dpId": value}) that sets this data point to the value. */
    String generateDps(Object value);

    Object getCurrentValue();

    String getDpId();

    Object getMax();

    Object getMin();

    /** Name of the data point (its code). */
    String getName();

    Object getStep();

    String getUnit();

    /** Whether the device has this data point. */
    boolean isSupport();

    void updateValue(Object value);
}
