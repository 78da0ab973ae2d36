package com.tuya.sdk.device.wifibackup.bean;

import com.tuya.smart.sdk.api.wifibackup.api.bean.BaseInfo;

/** Key exchange payload of the Wi-Fi backup calls: the curve name and a public key. */
public class WifiSecureBean extends BaseInfo {

    public String curve;
    public String pubkey;
}
