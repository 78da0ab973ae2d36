/*
 * Declares the cruise settings of a PTZ camera: whether cruise and presets are supported and
 * enabled, the cruise mode and time mode, and a custom time range string, plus onDestroy to
 * release the model.
 */
package com.tuya.smart.camera.blackpanel.model;

import com.tuya.smart.camera.devicecontrol.mode.MemoryCruiseMode;
import com.tuya.smart.camera.devicecontrol.mode.MemoryTimeCruiseMode;

/** ICameraCruiseModel: camera contract, implemented by CameraCruisePresenter.java; members are the ones the code calls or overrides. */
public interface ICameraCruiseModel {

    String getCruiseCustomTime();

    Object getCruiseMode();

    Object getCruiseTimeMode();

    boolean isCruiseEnabled();

    boolean isCruiseSupported();

    boolean isPresetEnabled();

    boolean isPresetSupported();

    void setCruiseCustomTime(String timeRange);

    void setCruiseEnabled(boolean isCruiseEnabled);

    void setCruiseMode(MemoryCruiseMode mode);

    void setCruiseTimeMode(MemoryTimeCruiseMode mode);

    void setPresetEnabled(boolean isPresetEnabled);

    void onDestroy();
}
