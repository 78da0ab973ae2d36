package com.tuya.smart.panel.base.bean;

/** OffLineStatusBean: whether a device's offline reminder is on, as the cloud answers it. */
public class OffLineStatusBean {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
