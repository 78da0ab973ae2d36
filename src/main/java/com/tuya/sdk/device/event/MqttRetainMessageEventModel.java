package com.tuya.sdk.device.event;

import com.alibaba.fastjson.JSONObject;

/** A retained MQTT message posted on the SDK event bus: protocol number and JSON body. */
public class MqttRetainMessageEventModel implements java.io.Serializable {

    private int protocol;
    private String devId;
    private JSONObject data;

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
