package com.tuya.smart.sdk.bean.push;

/** Whether push messages are on ("1") or off ("0"). */
public class PushStatusBean implements java.io.Serializable {

    private String isPushEnable;

    public String getIsPushEnable() {
        return isPushEnable;
    }

    public void setIsPushEnable(String isPushEnable) {
        this.isPushEnable = isPushEnable;
    }
}
