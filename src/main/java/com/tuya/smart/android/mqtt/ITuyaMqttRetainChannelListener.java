package com.tuya.smart.android.mqtt;

/** Receives the messages of the MQTT channel. */
public interface ITuyaMqttRetainChannelListener {
    void onMessageReceived(MqttMessageBean bean);
}
