package com.tuya.smart.control.bean;

/** The name given to one dp of a device. */
public class DeviceDpInfoBean {
    private String dpId;
    private String name;

    public String getDpId() { return dpId; }
    public void setDpId(String dpId) { this.dpId = dpId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
