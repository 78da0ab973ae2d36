package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import java.util.List;

/** IMotionMonitorModel: camera contract, implemented by CameraDetectSettingsModel.java; members are the ones the code calls or overrides. */
public interface IMotionMonitorModel {

    String getDevId();

    List<IDisplayableItem> getDisplayItems();

    void dispatchOperate(String itemId, ICameraFunc.OPERATE_TYPE type, boolean isCheck);

    void onEventMainThread(CameraNotifyModel cameraNotifyModel);

    boolean isSupportMotionMonitor();

    boolean isSupportSoundDetect();

    boolean isSupportDesignatedScreen();

    boolean isSupportMotionSensitivity();

    boolean isSupportSoundSensitivity();

    boolean isSupportAlarmInterval();

    boolean isStorageReady();
}
