package com.tuya.smart.sdk.api.wifibackup.api.bean;

/** Result code of a backup Wi-Fi list update. */
public class BackupWifiResultBean extends BaseInfo {

    public int resCode;
}
