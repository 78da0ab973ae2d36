package com.tuya.smart.panel.base.bean;

/** IsSupportOffLineBean: written from its callers in this repo; holds only the members they use (first pass). */
public class IsSupportOffLineBean {
    public boolean isOfflineReminder() { return false; } // TODO
}
