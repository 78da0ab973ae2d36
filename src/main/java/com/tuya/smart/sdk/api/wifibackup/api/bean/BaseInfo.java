package com.tuya.smart.sdk.api.wifibackup.api.bean;

/** Common request data of the Wi-Fi backup calls: device id and trace id. */
public class BaseInfo implements java.io.Serializable {

    public String devId;
    public String tId;
}
