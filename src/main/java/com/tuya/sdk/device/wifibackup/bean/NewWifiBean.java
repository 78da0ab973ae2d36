package com.tuya.sdk.device.wifibackup.bean;

import com.tuya.smart.sdk.api.wifibackup.api.bean.BaseInfo;

/** Encrypted Wi-Fi credentials request: request type plus the iv, cipher text and hmac. */
public class NewWifiBean extends BaseInfo {

    public String reqType;
    public String iv;
    public String data;
    public String hmac;
}
