/*
 * Holds one preset point as listed by the cloud: an id, a display name and a position string, each
 * stored and returned unchanged through plain setters and getters, with no checks.
 */
package com.tuya.smart.camera.blackpanel.bean;

/** A saved PTZ preset point as listed by the cloud. */
public class CloudPlatformPointsBean {

    private String mpId;
    private String name;
    private String pos;

    public String getMpId() {
        return mpId;
    }

    public void setMpId(String mpId) {
        this.mpId = mpId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }
}
