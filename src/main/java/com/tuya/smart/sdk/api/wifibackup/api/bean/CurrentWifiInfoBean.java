package com.tuya.smart.sdk.api.wifibackup.api.bean;

/** The Wi-Fi network a device is on now: name, hash, signal strength and network type. */
public class CurrentWifiInfoBean extends BaseInfo {

    public String ssid;
    public String hash;
    public int signal;
    public int network;
}
