/*
 * Data holder for a device's uuid, display name, icon address and a timestamp, with plain getters
 * and setters over public fields.
 */
package com.tuya.smart.common.light;

public class LightBean {
    public String uuid;
    public String deviceName;
    public String iconUrl;
    public long timestamp;

    /**
     * The code argument is ignored; no field stores it, so it cannot be read back.
     */
    public void setCode(int code) {}

    public String getUuid() {
        return uuid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
