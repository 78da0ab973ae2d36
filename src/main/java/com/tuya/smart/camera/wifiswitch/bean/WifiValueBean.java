package com.tuya.smart.camera.wifiswitch.bean;

/** A Wi-Fi network as a camera reports it over the MQTT Wi-Fi channel: its name and signal. */
public class WifiValueBean {
    private String ssid;
    private int signal;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }
}
