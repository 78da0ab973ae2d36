package com.tuya.smart.camera.ipccamerasdk.utils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/** Camera messages over the SDK's MQTT channel. */
public class MqttServiceUtils {

    /** Protocol of a doorbell's call messages (accept, heartbeat, stop). */
    public static final int PROTOCOL_DOORBELL_CALL = 308;

    /** Sends the doorbell a call message (the JSON text of a Mqtt308ParamsBean) as MQTT protocol 308. */
    public static void sendMQTT308Message(String devId, String json) {
        TuyaHomeSdk.getMqttChannelInstance().sendDeviceMqttMessage(devId, JSON.parseObject(json), PROTOCOL_DOORBELL_CALL, null);
    }
}
