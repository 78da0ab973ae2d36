package com.tuya.smart.android.mqtt;

/** The MQTT channel of the app: listeners for the messages it receives. */
public interface ITuyaMqttChannel {
    void registerMqttRetainChannelListener(ITuyaMqttRetainChannelListener p0);
    void unRegisterMqttRetainChannelListener(ITuyaMqttRetainChannelListener p0);
}
