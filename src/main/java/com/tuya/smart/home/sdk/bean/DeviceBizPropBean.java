package com.tuya.smart.home.sdk.bean;

/** Business properties of a device, such as its firmware update status. */
public class DeviceBizPropBean implements java.io.Serializable {

    private String devId;
    private int otaUpgradeStatus;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getOtaUpgradeStatus() {
        return otaUpgradeStatus;
    }

    public void setOtaUpgradeStatus(int otaUpgradeStatus) {
        this.otaUpgradeStatus = otaUpgradeStatus;
    }
}
