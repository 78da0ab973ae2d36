// One sub-device of a gateway offered for sharing: id, name, icon, home name, online state and
// whether the user picked it.
package com.tuya.smart.sharedevice.bean;

/**
 * Unlike the SDK beans, this class is not Serializable, so its instances cannot be put into an
 * Intent or Bundle as Serializable extras.
 */
public class ShareSubDeviceBean {
    private String deviceId;
    private String deviceName;
    private String deviceIcon;
    private String deviceBelongHome;
    /**
     * ShareSubDeviceActivity stores this flag but never shows it, since its rows display only the
     * name and the tick.
     */
    private boolean online;
    /**
     * ShareSubDeviceActivity sets the initial checkbox state from this flag and writes each tick
     * back into it, so the bean itself carries the user's choice between redraws of the list.
     */
    private boolean selected;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public String getDeviceBelongHome() {
        return deviceBelongHome;
    }

    public void setDeviceBelongHome(String deviceBelongHome) {
        this.deviceBelongHome = deviceBelongHome;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
