package com.tuya.smart.camera.blackpanel.view;

import com.tuya.smart.camera.devicecontrol.mode.MemoryTimeCruiseMode;

/** ICameraCruiseTimeView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraCruiseTimeView {

    void setCruiseCustomTime(String p0);

    void setCruiseTimeMode(MemoryTimeCruiseMode p0);

    void setFailed();

    void setSuccess();
}
