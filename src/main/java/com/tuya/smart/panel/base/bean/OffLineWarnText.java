package com.tuya.smart.panel.base.bean;

/** OffLineWarnText: the cloud's text of the offline warning switch. */
public class OffLineWarnText {

    private String offlineSwitchRemind;

    public String getOfflineSwitchRemind() {
        return offlineSwitchRemind;
    }

    public void setOfflineSwitchRemind(String offlineSwitchRemind) {
        this.offlineSwitchRemind = offlineSwitchRemind;
    }
}
