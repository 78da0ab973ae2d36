package com.tuya.smart.scene.action.model;

/**
 * Model of the device picker: devices and groups of a scene type, ZigBee sub-devices, ui ids.
 */
public interface IDeviceChooseModel {
    void requestDevices(int sceneType);

    String getUiid(String uuid);

    void requestZigbeeSubDevices(String id);

    /** Reports the loaded devices whose name contains the keyword (all of them for an empty one). */
    void searchDevices(String keyword);

    void onDestroy();
}
