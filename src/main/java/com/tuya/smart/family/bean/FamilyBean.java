/*
 * Mutable, Serializable holder of one family's fields with plain setters; getters exist only for
 * the address, name, id, coordinates and rooms.
 */
package com.tuya.smart.family.bean;

import java.util.List;

/** FamilyBean: written from its callers in this repo; holds only the members they use (first pass). */
public class FamilyBean implements java.io.Serializable {
    private String address;
    private String familyName;
    private int familyStatus;
    private long homeId;
    private String inviteName;
    private double lat;
    private double lon;
    /**
     * Serializing an instance also writes this list, which works because TRoomBean and its
     * DeviceInRoomBean entries implement Serializable.
     */
    private List<TRoomBean> rooms;
    public String getAddress() { return address; }
    public String getFamilyName() { return familyName; }
    public long getHomeId() { return homeId; }
    public double getLat() { return lat; }
    public double getLon() { return lon; }
    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean; it is
     * null until setRooms is called.
     */
    public List<TRoomBean> getRooms() { return rooms; }
    public void setAddress(String arg0) { this.address = arg0; }
    public void setFamilyName(String arg0) { this.familyName = arg0; }
    public void setFamilyStatus(int arg0) { this.familyStatus = arg0; }
    public void setHomeId(long arg0) { this.homeId = arg0; }
    public void setInviteName(String arg0) { this.inviteName = arg0; }
    public void setLat(double arg0) { this.lat = arg0; }
    public void setLon(double arg0) { this.lon = arg0; }
    public void setRooms(List<TRoomBean> arg0) { this.rooms = arg0; }
}
