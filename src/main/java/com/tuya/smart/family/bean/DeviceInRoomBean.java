package com.tuya.smart.family.bean;

/** DeviceInRoomBean: written from its callers in this repo; holds only the members they use (first pass). */
public class DeviceInRoomBean implements java.io.Serializable {
    private int displayOrder;
    private String iconUrl;
    private String id;
    private String name;
    private String roomName;
    public int getDisplayOrder() { return displayOrder; }
    public String getId() { return id; }
    public String getName() { return name; }
    public Object getType() { return null; } // TODO
    public void setDisplayOrder(int arg0) { this.displayOrder = arg0; }
    public void setIconUrl(String arg0) { this.iconUrl = arg0; }
    public void setId(String arg0) { this.id = arg0; }
    public void setName(String arg0) { this.name = arg0; }
    public void setRoomName(String arg0) { this.roomName = arg0; }
}
