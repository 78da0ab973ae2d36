package com.tuya.smart.homepage.bean;

/** ConfigBean: written from its callers in this repo; holds only the members they use (first pass). */
public class ConfigBean {
    public Object getAuthGuideCategory() { return null; } // TODO
    public Object getAuthGuideUrl() { return null; } // TODO
    public Object getDeviceGroupGuideUrl() { return null; } // TODO
    public Object getIpcThreshold() { return null; } // TODO
    public boolean isIpcSwitch() { return false; } // TODO
}
