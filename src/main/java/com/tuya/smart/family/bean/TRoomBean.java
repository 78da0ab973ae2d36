package com.tuya.smart.family.bean;

import java.util.List;

/** TRoomBean: written from its callers in this repo; holds only the members they use (first pass). */
public class TRoomBean implements java.io.Serializable {
    private String background;
    private List<DeviceInRoomBean> ids;
    private String name;
    private long roomId;
    public List<DeviceInRoomBean> getIds() { return ids; }
    public String getName() { return name; }
    public long getRoomId() { return roomId; }
    public void setBackground(String arg0) { this.background = arg0; }
    public void setIds(List<DeviceInRoomBean> arg0) { this.ids = arg0; }
    public void setName(String arg0) { this.name = arg0; }
    public void setRoomId(long arg0) { this.roomId = arg0; }
}
