package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.tuya.smart.sdk.api.IResultCallback;
import java.util.List;

/** Handle on one room: devices and groups in it and their order. */
public interface ILightTuyaRoom {
    void addDevice(String devId, IResultCallback callback);

    void removeDevice(String devId, IResultCallback callback);

    void addGroup(long groupId, IResultCallback callback);

    void removeGroup(Long groupId, IResultCallback callback);

    void addMoveDevice(String devId, int targetIndex, String sourceId, IResultCallback callback);

    void addMoveGroupDevice(long groupId, int targetIndex, String sourceId, IResultCallback callback);

    void moveDevGroupListFromRoom(List<DeviceAndGroupInRoomBean> list, IResultCallback callback);

    /** Renames the room in the cloud and in the relation cache. */
    void updateRoom(String name, IResultCallback callback);
}
