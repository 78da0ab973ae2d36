package com.tuya.sdk.home.model;

import com.tuya.smart.sdk.api.IResultCallback;

/** Cloud calls that place devices and groups in one room and set their order there. */
public interface ILightRoomKitModel {
    void addDevice(String devId, IResultCallback callback);

    void removeDevice(String devId, IResultCallback callback);

    void addGroup(Long groupId, IResultCallback callback);

    void removeGroup(Long groupId, IResultCallback callback);

    void addMoveDevice(String devId, int order, String category, IResultCallback callback);

    void addMoveGroupDevice(long id, int order, String category, IResultCallback callback);

    void onDestroy();
}
