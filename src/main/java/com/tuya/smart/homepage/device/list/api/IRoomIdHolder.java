package com.tuya.smart.homepage.device.list.api;

/** Gives the room (area) page currently shown, or null when no room is selected. */
public interface IRoomIdHolder {
    Long getRoomId();
}
