package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import java.util.List;

/** IMotionMonitorModel: camera contract, implemented by CameraDetectSettingsModel.java; members are the ones the code calls or overrides. */
public interface IMotionMonitorModel {

    String getDevId();

    /** The rows. */
    List<IDisplayableItem> getDisplayItems();

    /** A user action on a row. */
    void dispatchOperate(String itemId, ICameraFunc.OPERATE_TYPE type, boolean isCheck);

    void onEventMainThread(CameraNotifyModel cameraNotifyModel);

    /** Motion detection is offered (the alarm's "134" entry). */
    boolean isSupportMotionMonitor();

    /** Sound detection is offered (the alarm's "139" entry). */
    boolean isSupportSoundDetect();

    /** The camera can watch a chosen area of its picture. */
    boolean isSupportDesignatedScreen();

    boolean isSupportMotionSensitivity();

    boolean isSupportSoundSensitivity();

    boolean isSupportAlarmInterval();

    /** The recording storage is ready. */
    boolean isStorageReady();

    /** Motion detection is on. */
    boolean isMotionMonitorOpen();

    /** Sound detection is on. */
    boolean isSoundDetectOpen();

    /** The chosen area is already on. */
    boolean isDesignatedScreenOpen();
}
