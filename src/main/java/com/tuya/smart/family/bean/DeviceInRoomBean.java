package com.tuya.smart.family.bean;

import java.util.Objects;

/**
 * A device or group as an entry of a room list. Two entries are equal when id and type match
 * (name, room and order are ignored), so a home-wide list can be matched against room lists.
 */
public class DeviceInRoomBean implements java.io.Serializable {
    private int displayOrder;
    private String iconUrl;
    private String id;
    private String name;
    private String roomName;
    /** BizParentTypeEnum number: DEVICE or GROUP. */
    private int type;
    public int getDisplayOrder() { return displayOrder; }
    public String getIconUrl() { return iconUrl; }
    public String getId() { return id; }
    public String getName() { return name; }
    public String getRoomName() { return roomName; }
    public int getType() { return type; }
    public void setDisplayOrder(int arg0) { this.displayOrder = arg0; }
    public void setIconUrl(String arg0) { this.iconUrl = arg0; }
    public void setId(String arg0) { this.id = arg0; }
    public void setName(String arg0) { this.name = arg0; }
    public void setRoomName(String arg0) { this.roomName = arg0; }
    public void setType(int arg0) { this.type = arg0; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceInRoomBean)) return false;
        DeviceInRoomBean other = (DeviceInRoomBean) o;
        return type == other.type && Objects.equals(id, other.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, type);
    }
}
