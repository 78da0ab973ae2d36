package com.tuya.smart.optimus.security.base.api.bean.armed;

/**
 * State of a gateway of a home: its device id and its state code ("0" is offline, "1" online).
 */
public class HomeStateBean {

    private String deviceId;
    private String state;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
