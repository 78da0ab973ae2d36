package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.devicecontrol.mode.DoorBellRingMode;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

/** ICameraDoorBellRingModel: camera contract, implemented by CameraDoorBellRingModel.java; members are the ones the code calls or overrides. */
public interface ICameraDoorBellRingModel {

    void setRingMode(DoorBellRingMode mode);

    int getRingValue();

    void onEventMainThread(CameraNotifyModel notifyModel);
}
