package com.tuya.smart.android.mqtt;

import com.alibaba.fastjson.JSONObject;

/** A message received on the MQTT channel: its protocol number and JSON payload. */
public class MqttMessageBean {
    private int protocol;
    private JSONObject data;

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
