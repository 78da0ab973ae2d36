package com.tuya.smart.control.bean;

/** DeviceDpInfoBean: written from its callers in this repo; holds only the members they use (first pass). */
public class DeviceDpInfoBean {
    public String getDpId() { return null; } // TODO
    public Object getName() { return null; } // TODO
}
