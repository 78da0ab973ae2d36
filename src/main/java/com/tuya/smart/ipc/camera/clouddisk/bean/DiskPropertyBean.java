/*
 * Plain holder with getters and setters. Both counts are ints that read 0 until set, and the
 * per-channel list reads null until set.
 */
package com.tuya.smart.ipc.camera.clouddisk.bean;

import java.util.List;

/** Cloud disk property of an NVR (tuya.m.cloud.disk.property.get): channels using the disk, channels allowed, each channel's state. */
public class DiskPropertyBean {

    private int usedDeviceCount;
    private int deviceCount;
    /**
     * The getter returns the stored list itself, so a caller's changes to it show in this bean.
     */
    private List<DiskSubIdPropertyBean> propertyList;

    public int getUsedDeviceCount() {
        return usedDeviceCount;
    }

    public void setUsedDeviceCount(int usedDeviceCount) {
        this.usedDeviceCount = usedDeviceCount;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public List<DiskSubIdPropertyBean> getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(List<DiskSubIdPropertyBean> propertyList) {
        this.propertyList = propertyList;
    }
}
