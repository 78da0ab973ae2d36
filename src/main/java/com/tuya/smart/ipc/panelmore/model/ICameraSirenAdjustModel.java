/*
 * Declares a camera's siren settings for an adjusting screen: whether the siren, its volume and
 * its duration are supported, the siren type, and for both volume and duration a current value, a
 * setter, a range, a step and a unit, plus a handler for camera notify events.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

/** ICameraSirenAdjustModel: camera contract, implemented by CameraSirenAdjustImpl.java; members are the ones the code calls or overrides. */
public interface ICameraSirenAdjustModel {

    int getSirenDuration();

    boolean isSirenSupported();

    void setSirenVolume(int volume);

    boolean isSirenVolumeSupported();

    String getSirenType();

    String getSirenVolumeUnit();

    int getSirenVolumeStep();

    int getSirenVolume();

    void setSirenDuration(int duration);

    boolean isSirenDurationSupported();

    int getSirenDurationStep();

    String getSirenDurationUnit();

    int[] getSirenDurationRange();

    int[] getSirenVolumeRange();

    void onEventMainThread(CameraNotifyModel notifyModel);
}
