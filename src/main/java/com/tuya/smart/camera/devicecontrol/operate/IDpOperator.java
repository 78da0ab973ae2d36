package com.tuya.smart.camera.devicecontrol.operate;

/** IDpOperator: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface IDpOperator {

    Object generateDps(Object p0);

    Object getCurrentValue();

    boolean getDpId();

    Object getMax();

    Object getMin();

    boolean getName();

    Object getStep();

    Object getUnit();

    boolean isSupport();

    void updateValue(Object p0);
}
