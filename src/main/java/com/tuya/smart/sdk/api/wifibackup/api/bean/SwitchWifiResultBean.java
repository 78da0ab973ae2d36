package com.tuya.smart.sdk.api.wifibackup.api.bean;

/** Result code of a switch to another Wi-Fi network (1 = failed). */
public class SwitchWifiResultBean extends BaseInfo {

    public int resCode;
}
