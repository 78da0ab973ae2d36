package com.tuya.smart.home.sdk.bean;

/** A device or group in a home (bizType tells which) with its id, used for sorting. */
public class DeviceAndGroupInHomeBean implements java.io.Serializable {

    private String bizId;
    private int bizType;

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }
}
