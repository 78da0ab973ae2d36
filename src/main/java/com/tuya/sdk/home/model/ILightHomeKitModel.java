/*
 * Declares the room and lighting-group operations of a single home's model. Every method is void
 * and reports its outcome only through the callback it is given.
 */
package com.tuya.sdk.home.model;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.List;

/**
 * No method takes a home id, so an implementation must hold the home that these calls act on.
 */
public interface ILightHomeKitModel {

    /**
     * 根据homeId添加房间
     */
    void addRoom(String roomName, ITuyaRoomResultCallback callback);

    /**
     * 移除房间
     *
     * @param roomId roomId
     */
    void removeRoom(long roomId, final IResultCallback callback);

    /**
     * 获取组成员列表
     *
     * @param groupId  groupId
     * @param callback ITuyaResultCallback
     */
    void getLightingGroupDeviceList(long groupId, ITuyaResultCallback<List<GroupDeviceBean>> callback);



}
