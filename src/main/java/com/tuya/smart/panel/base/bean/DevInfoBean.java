package com.tuya.smart.panel.base.bean;

/** DevInfoBean: a device's network addresses as the cloud keeps them (its address on the internet and its MAC). */
public class DevInfoBean {
    private String ip;
    private String mac;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
