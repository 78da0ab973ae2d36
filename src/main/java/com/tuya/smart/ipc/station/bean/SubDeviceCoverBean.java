package com.tuya.smart.ipc.station.bean;

/** The cover picture of one camera of a base station, by the camera's node id. */
public class SubDeviceCoverBean {

    private String nodeId;
    private String cover;

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
