package com.tuya.sdk.device.wifibackup.bean;

import com.tuya.smart.sdk.api.wifibackup.api.bean.BaseInfo;

/** Request to switch a device to one of its backup networks, named by hash. */
public class SwitchBackupWifiBean extends BaseInfo {

    public String hash;
}
