package com.tuya.smart.sdk.api.wifibackup.api.bean;

/** One backup Wi-Fi network of a device: name, password and hash of name and password. */
public class BackupWifiBean implements java.io.Serializable {

    public String ssid;
    public String passwd;
    public String hash;
}
