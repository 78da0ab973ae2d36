package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

/** IScreenNapShotModel: camera contract, implemented by MotionScreenShotModel.java; members are the ones the code calls or overrides. */
public interface IScreenNapShotModel {

    void setRegion(int leftX, int leftY, int rightX, int rightY);

    void saveScreenSetting();

    String getDevId();

    void onEventMainThread(CameraNotifyModel cameraNotifyModel);

    void loadScreenSetting();
}
