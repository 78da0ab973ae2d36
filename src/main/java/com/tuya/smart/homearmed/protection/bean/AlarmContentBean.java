/*
 * Mutable holder for the device and room of one alarm row. An AlarmTitleBean collects these as its
 * sub items, and a multi-type list adapter tells them apart from title rows through getItemType.
 */
package com.tuya.smart.homearmed.protection.bean;

import com.tuya.smart.homearmed.base.widget.adapter.entity.MultiItemEntity;

/**
 * Device row of an alarm in the alarm message list (row type 2): device and room.
 */
public class AlarmContentBean implements MultiItemEntity {

    private String deviceId;
    private String deviceName;
    private String roomName;
    private String roomId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Fixed at 2 for every instance, whatever the fields hold. Title rows answer 1, so changing
     * this number breaks the split between the two row kinds.
     */
    @Override
    public int getItemType() {
        return 2;
    }

}
