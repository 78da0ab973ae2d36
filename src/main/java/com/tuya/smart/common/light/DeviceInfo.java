/*
 * Holds a device's tags, name, id, icon, url and numeric type as public fields with plain getters
 * and setters. Nothing is validated or copied, so the tags array passed to setTags is the same
 * array getTags returns.
 */
package com.tuya.smart.common.light;

public class DeviceInfo {
    public String[] tags;


    public String name;
    public String devId;
    public String icon;
    public String url;
    /**
     * No range check is made, so setType stores any int it is given.
     */
    public int type;

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setUrl(String url1) {
        this.url = url1;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setType(int blue) {
        type = blue;
    }

    public String getDevId() {
        return devId;
    }

    public int getType() {
        return type;
    }

    public void setIcon(String mIcon) {
        this.icon = mIcon;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] s) {
        tags = s;
    }
}
