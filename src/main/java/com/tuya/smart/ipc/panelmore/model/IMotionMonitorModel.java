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

    boolean isMotionMonitorOpen();

    boolean isSoundDetectOpen();

    boolean isDesignatedScreenOpen();

    // The names MotionMonitorPresenter2 calls these by.

    /** The rows (getDisplayItems). */
    default List<IDisplayableItem> bdpdqbp() {
        return getDisplayItems();
    }

    /** A user action on a row (dispatchOperate). */
    default void bdpdqbp(String itemId, ICameraFunc.OPERATE_TYPE type, boolean isCheck) {
        dispatchOperate(itemId, type, isCheck);
    }

    /** Motion detection is offered (the alarm's "134" entry). */
    default boolean pqdqqbd() {
        return isSupportMotionMonitor();
    }

    /** Motion detection is on. */
    default boolean ddbdqbd() {
        return isMotionMonitorOpen();
    }

    /** Sound detection is offered (the alarm's "139" entry). */
    default boolean dbbpbbb() {
        return isSupportSoundDetect();
    }

    /** Sound detection is on. */
    default boolean ppbdqqp() {
        return isSoundDetectOpen();
    }

    /** The camera can watch a chosen area of its picture. */
    default boolean qbdpdpp() {
        return isSupportDesignatedScreen();
    }

    /** The recording storage is ready. */
    default boolean dpdqddb() {
        return isStorageReady();
    }

    /** The chosen area is already on. */
    default boolean qbbbpdp() {
        return isDesignatedScreenOpen();
    }
}
