package com.tuya.smart.android.device.bean;

/** A data point of a device with its display name. */
public class DeviceDpInfoBean {
    private String dpId;
    private String name;

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
