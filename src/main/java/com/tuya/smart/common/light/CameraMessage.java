/*
 * Wraps a JSON payload; the device id and dps arguments are accepted but not stored.
 */
package com.tuya.smart.common.light;

import com.alibaba.fastjson.JSONObject;

public class CameraMessage {
    public JSONObject payload;

    public CameraMessage(String devId, JSONObject payload, Integer dps) {
        this.payload = payload;
    }

    public JSONObject getPayload() {
        return payload;
    }

}
