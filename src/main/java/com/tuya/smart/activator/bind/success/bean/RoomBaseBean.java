package com.tuya.smart.activator.bind.success.bean;

import java.util.List;

/** A room of the home with the ids of the new devices put in it. */
public class RoomBaseBean {
    private long roomId;
    private String roomName;
    private List<String> deviceIdList;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public List<String> getDeviceIdList() {
        return deviceIdList;
    }

    public void setDeviceIdList(List<String> deviceIdList) {
        this.deviceIdList = deviceIdList;
    }
}
