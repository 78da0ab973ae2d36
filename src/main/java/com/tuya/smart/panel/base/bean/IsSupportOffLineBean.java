package com.tuya.smart.panel.base.bean;

/** IsSupportOffLineBean: the cloud's answer whether a device offers the offline reminder. */
public class IsSupportOffLineBean {

    private boolean offlineReminder;

    public boolean isOfflineReminder() {
        return offlineReminder;
    }

    public void setOfflineReminder(boolean offlineReminder) {
        this.offlineReminder = offlineReminder;
    }
}
