package com.tuya.smart.android.mqtt;

import com.tuya.smart.common.light.KeyHolder;

/**
 * Callbacks for room changes received over MQTT; each callback gets the affected room as a
 * KeyHolder.
 */
public interface ILightTuyaMqttRoomChangeListener {


    /**
     * 收到创建房间信息时回调
     *
     * @param roomBean
     */
    void onRoomCreateListener(KeyHolder roomBean);

    /**
     * 收到删除房间信息时回调
     *
     * @param roomBean
     */
    void onRoomDeleteListener(KeyHolder roomBean);

    /**
     * 收到房间名称更新信息时回调
     *
     * @param roomBean
     */
    void onRoomNameUpdateListener(KeyHolder roomBean);


    /**
     * 收到房间排序更新信息时回调
     *
     * @param roomBean
     */
    void onRoomSortListener(KeyHolder roomBean);

}
