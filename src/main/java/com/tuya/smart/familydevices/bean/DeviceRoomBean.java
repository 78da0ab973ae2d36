/*
 * Plain mutable holder of one device-list row, with direct setters and no checks.
 */
package com.tuya.smart.familydevices.bean;

/** DeviceRoomBean: written from its callers in this repo; holds only the members they use (first pass). */
public class DeviceRoomBean {
    private int displayOrder;
    private int homeDisplayOrder;
    private String iconUrl;
    private String id;
    private String name;
    private String roomName;
    /**
     * type is stored as a plain int, and no check limits its range.
     */
    private int type;
    /**
     * Unlike DeviceInRoomBean, this class overrides neither equals nor hashCode and is not
     * Serializable, so two rows compare equal only when they are the same object.
     */
    public int getHomeDisplayOrder() { return homeDisplayOrder; }
    public String getIconUrl() { return iconUrl; }
    public String getId() { return id; }
    public String getName() { return name; }
    public String getRoomName() { return roomName; }
    public int getType() { return type; }
    public void setDisplayOrder(int arg0) { this.displayOrder = arg0; }
    public void setHomeDisplayOrder(int arg0) { this.homeDisplayOrder = arg0; }
    public void setIconUrl(String arg0) { this.iconUrl = arg0; }
    public void setId(String arg0) { this.id = arg0; }
    public void setName(String arg0) { this.name = arg0; }
    public void setRoomName(String arg0) { this.roomName = arg0; }
    public void setType(int arg0) { this.type = arg0; }
}
