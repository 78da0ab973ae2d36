/*
 * Plain holder with getters and setters. Used and total capacity stay strings exactly as given,
 * and the expiry is a long that reads 0 until set.
 */
package com.tuya.smart.ipc.camera.clouddisk.bean;

/** Cloud disk capacity of an NVR (tuya.m.cloud.disk.capacity.get): used and total capacity, service name, expiry (ms). */
public class DiskCapacityBean {

    private String usedCapacity;
    private String capacity;
    private String serviceName;
    private long expireData;

    public String getUsedCapacity() {
        return usedCapacity;
    }

    public void setUsedCapacity(String usedCapacity) {
        this.usedCapacity = usedCapacity;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public long getExpireData() {
        return expireData;
    }

    public void setExpireData(long expireData) {
        this.expireData = expireData;
    }
}
