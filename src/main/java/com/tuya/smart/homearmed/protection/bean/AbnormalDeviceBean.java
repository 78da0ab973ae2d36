/*
 * Plain data holder for one abnormal device row: the four strings come either from the
 * four-argument constructor or from setters after the empty constructor, and the getters return
 * them as stored.
 */
package com.tuya.smart.homearmed.protection.bean;

/**
 * A device shown in the abnormal (offline or bypassed) device lists: id, icon, name and the room or state text.
 */
public class AbnormalDeviceBean {

    /**
     * No field is checked or given a default, so each stays null until it is set.
     */
    private String devId;
    private String iconUrl;
    private String deviceName;
    private String roomName;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public AbnormalDeviceBean() {
    }

    /**
     * Arguments go to the fields in declaration order; nothing is validated, so null arguments
     * stay null.
     */
    public AbnormalDeviceBean(String devId, String iconUrl, String deviceName, String roomName) {
        this.devId = devId;
        this.iconUrl = iconUrl;
        this.deviceName = deviceName;
        this.roomName = roomName;
    }

}
