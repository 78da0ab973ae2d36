package com.tuya.smart.common.light;

/**
 * Bus event: switch the lighting-scene tabs to a room (by room id), with an on/off state flag.
 */
public class RoomSwitchEvent {
    private boolean state;
    private String roomId;

    public RoomSwitchEvent(boolean state) {
        this.state = state;
    }

    public RoomSwitchEvent(String roomId) {
        this.roomId = roomId;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
