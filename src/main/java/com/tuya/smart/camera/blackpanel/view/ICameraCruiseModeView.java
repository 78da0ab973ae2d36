package com.tuya.smart.camera.blackpanel.view;

import com.tuya.smart.camera.devicecontrol.mode.MemoryCruiseMode;

/** ICameraCruiseModeView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraCruiseModeView {

    void setCruiseMode(MemoryCruiseMode p0);

    void setFailed();

    void setSuccess();
}
