package com.tuya.smart.camera.base.intercept;

/** InterceptCallback: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface InterceptCallback {

    void proceed();
}
