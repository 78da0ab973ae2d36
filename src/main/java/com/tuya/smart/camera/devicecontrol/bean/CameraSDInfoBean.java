package com.tuya.smart.camera.devicecontrol.bean;

/** SD-card state as shown in settings: status and total, free and video space (as the device reports them). */
public class CameraSDInfoBean {

    private String status;
    private String totalSpace;
    private String freeSpace;
    private String videoSpace;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotalSpace() {
        return totalSpace;
    }

    public void setTotalSpace(String totalSpace) {
        this.totalSpace = totalSpace;
    }

    public String getFreeSpace() {
        return freeSpace;
    }

    public void setFreeSpace(String freeSpace) {
        this.freeSpace = freeSpace;
    }

    public String getVideoSpace() {
        return videoSpace;
    }

    public void setVideoSpace(String videoSpace) {
        this.videoSpace = videoSpace;
    }
}
