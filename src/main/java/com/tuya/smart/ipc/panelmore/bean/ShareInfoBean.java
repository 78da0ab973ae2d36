package com.tuya.smart.ipc.panelmore.bean;

/** Who shared the device: the sharer name. */
public class ShareInfoBean {

    private String shareName;

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }
}
