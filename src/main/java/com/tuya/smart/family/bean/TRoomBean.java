package com.tuya.smart.family.bean;

import java.util.ArrayList;
import java.util.List;

/** A room of a family as the family screens show it: id, name, background and its entries. */
public class TRoomBean implements java.io.Serializable {
    private String background;
    private ArrayList<DeviceInRoomBean> ids;
    private String name;
    private long roomId;
    public String getBackground() { return background; }
    public ArrayList<DeviceInRoomBean> getIds() { return ids; }
    public String getName() { return name; }
    public long getRoomId() { return roomId; }
    public void setBackground(String arg0) { this.background = arg0; }
    /** Keeps the list itself when it is an ArrayList, otherwise a copy. */
    public void setIds(List<DeviceInRoomBean> arg0) {
        this.ids = arg0 == null || arg0 instanceof ArrayList ? (ArrayList<DeviceInRoomBean>) arg0 : new ArrayList<>(arg0);
    }
    public void setName(String arg0) { this.name = arg0; }
    public void setRoomId(long arg0) { this.roomId = arg0; }
}
