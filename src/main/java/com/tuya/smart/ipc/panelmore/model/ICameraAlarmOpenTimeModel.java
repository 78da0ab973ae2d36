package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

/** ICameraAlarmOpenTimeModel: camera contract, implemented by CameraAlarmOpenTimeModel.java; members are the ones the code calls or overrides. */
public interface ICameraAlarmOpenTimeModel {

    String getOpenTime();

    void setOpenTime(String timePiece);

    boolean isEnabled();

    void onEventMainThread(CameraNotifyModel result);

    void setEnabled(boolean enabled);

    boolean isReady();

    boolean isConnected();
}
