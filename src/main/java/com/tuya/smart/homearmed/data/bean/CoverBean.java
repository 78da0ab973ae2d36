package com.tuya.smart.homearmed.data.bean;

/**
 * Cover picture of a security camera (server list item): device id and picture url.
 */
public class CoverBean {

    private String devId;
    private String coverUrl;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
