/*
 * Room object for lighting setups that adds group and device membership and move operations on top
 * of TuyaHomeRoom. Each call is forwarded with its callback to a LightRoomKitModel created for the
 * same roomId.
 */
package com.tuya.sdk.home.presenter;

import com.tuya.sdk.home.model.ILightRoomKitModel;
import com.tuya.sdk.home.model.LightRoomKitModel;
import com.tuya.smart.home.sdk.api.ILightTuyaRoom;
import com.tuya.smart.sdk.api.IResultCallback;

public class LightTuyaHomeRoom extends TuyaHomeRoom implements ILightTuyaRoom {

    public ILightRoomKitModel roomKitModel;
    public LightTuyaHomeRoom(long roomId) {
        super(roomId);
        roomKitModel = new LightRoomKitModel(roomId);
    }

    /**
     * Takes a boxed Long, unlike addGroup, and passes it on exactly as received.
     */
    @Override
    public void removeGroup(Long groupId,IResultCallback callback) {
        roomKitModel.removeGroup(groupId, callback);
    }

    @Override
    public void addGroup(long groupId,IResultCallback callback) {
        roomKitModel.addGroup(groupId, callback);
    }

    /**
     * targetIndex and sourceId are passed through untouched; where the moved group ends up is
     * decided by the room model.
     */
    @Override
    public void addMoveGroupDevice(long groupId, int targetIndex, String sourceId,  IResultCallback callback) {
        roomKitModel.addMoveGroupDevice(groupId, targetIndex, sourceId,  callback);
    }

    @Override
    public void addMoveDevice(String devId, int targetIndex, String sourceId, IResultCallback callback) {
        roomKitModel.addMoveDevice(devId, targetIndex, sourceId,  callback);
    }

    @Override
    public void addDevice(String devId,IResultCallback callback) {
        roomKitModel.addDevice(devId,callback);
    }

    @Override
    public void removeDevice(String devId,IResultCallback callback) {
        roomKitModel.removeDevice(devId, callback);
    }
}
