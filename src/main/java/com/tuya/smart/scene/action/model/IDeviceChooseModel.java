package com.tuya.smart.scene.action.model;

/**
 * Model of the device picker: devices and groups of a scene type, ZigBee sub-devices, ui ids.
 * getUiInfo is the presenter's name for getUiid, and filterByType its name for requestDevices.
 */
public interface IDeviceChooseModel {
    void requestDevices(int sceneType);

    String getUiid(String uuid);

    void requestZigbeeSubDevices(String id);

    void onDestroy();

    default String getUiInfo(String devId) {
        return getUiid(devId);
    }

    default void filterByType(int type) {
        requestDevices(type);
    }
}
