package com.tuya.sdk.device.wifibackup.bean;

/** Envelope of a Wi-Fi backup MQTT request: the request type and its payload. */
public class WifiCommonBean<T> implements java.io.Serializable {

    public String reqType;
    public T data;
}
