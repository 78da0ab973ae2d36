package com.tuya.smart.control.bean;

/** A device that can be or is linked with a parent device; relate tells whether the link exists. */
public class DevLinkBean {
    private String devId;
    private String parentId;
    private boolean relate;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getParentId() { return parentId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    public boolean isRelate() { return relate; }
    public void setRelate(boolean relate) { this.relate = relate; }
}
