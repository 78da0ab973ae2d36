package com.tuya.smart.interior.api;

import com.tuya.smart.android.mqtt.ILightTuyaMqttRoomChange;
import com.tuya.smart.home.sdk.api.ILightTuyaHome;
import com.tuya.smart.home.sdk.api.ILightTuyaRoom;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.sdk.api.ILightTuyaGroup;

/**
 * The light variant of the home plugin. Homes, rooms and groups are created per long id.
 * getHomeManagerInstance is overridden to return ITuyaHomeManager.
 */
public interface ILightTuyaHomePlugin extends ITuyaHomePlugin {

    /**
     * mqtt room 修改监听
     * @return
     */
    ILightTuyaMqttRoomChange getMqttRoomChangeInstance();
    /**
     * 设备群组
     * @param groupId
     * @return
     */
    ILightTuyaGroup newGroupInstance(long groupId);
    /**
     * home 数据相关操作
     *
     * @return
     */
    @Override
    ITuyaHomeManager getHomeManagerInstance();

    /**
     * @param homeId
     * @return
     */
    ILightTuyaHome newHomeInstance(long homeId);

    /**
     * @param roomId
     * @return
     */
    ILightTuyaRoom newRoomInstance(long roomId);
}
