/*
 * Holds one person the user shared devices with: a mobile number, two name forms and the devices.
 * It is Java Serializable and mirrors ShareReceivedUserDetailBean field for field.
 */
package com.tuya.smart.home.sdk.bean;

import java.util.List;

/** The devices the user shared with someone, with that person's names. */
public class ShareSentUserDetailBean implements java.io.Serializable {

    private String mobile;
    /**
     * remarkName and nameWithoutRemark are stored independently; neither is derived from the other
     * here.
     */
    private String remarkName;
    private String nameWithoutRemark;
    /**
     * Null until setDevices is called; each entry is a DeviceShareBean.
     */
    private List<DeviceShareBean> devices;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getNameWithoutRemark() {
        return nameWithoutRemark;
    }

    public void setNameWithoutRemark(String nameWithoutRemark) {
        this.nameWithoutRemark = nameWithoutRemark;
    }

    public List<DeviceShareBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceShareBean> devices) {
        this.devices = devices;
    }
}
