package com.tuya.smart.control.bean;

import java.util.ArrayList;
import java.util.List;

/** PanelDeviceBean: a device offered for multi-control, with the rooms it belongs to and its time stamp. */
public class PanelDeviceBean {
    private String devId;
    private List<Long> roomBelongList = new ArrayList<>();
    private int time;

    public String getDevId() { return devId; }

    public void setDevId(String devId) { this.devId = devId; }

    public List<Long> getRoomBelongList() { return roomBelongList; }

    public void setRoomBelongList(List<Long> roomBelongList) { this.roomBelongList = roomBelongList; }

    public int getTime() { return time; }

    public void setTime(int time) { this.time = time; }
}
