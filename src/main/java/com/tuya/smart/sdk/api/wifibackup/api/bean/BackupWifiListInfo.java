package com.tuya.smart.sdk.api.wifibackup.api.bean;

import java.util.List;

/** The backup Wi-Fi list of a device and how many entries it may hold. */
public class BackupWifiListInfo extends BaseInfo {

    public List<BackupWifiBean> backupList;
    public String maxNum;
}
