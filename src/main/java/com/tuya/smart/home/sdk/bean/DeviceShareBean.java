/*
 * Holds one shared device as shown to the user: its id and display fields plus a share flag. It is
 * Java Serializable, and ShareReceivedUserDetailBean and ShareSentUserDetailBean hold lists of it.
 */
package com.tuya.smart.home.sdk.bean;

/** A shared device: id, name, icon, home and room names and share state. */
public class DeviceShareBean implements java.io.Serializable {

    private String devId;
    private String deviceName;
    private String iconUrl;
    private String homeName;
    /**
     * The room is kept as a name string, not a room id, like homeName.
     */
    private String room;
    /**
     * Defaults to false until setShare is called.
     */
    private boolean share;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }
}
