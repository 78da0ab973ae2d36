package com.tuya.smart.android.mqtt;

/** The MQTT channel of the app: listeners for the messages it receives. */
public interface ITuyaMqttChannel {
    void registerMqttRetainChannelListener(ITuyaMqttRetainChannelListener p0);
    void unRegisterMqttRetainChannelListener(ITuyaMqttRetainChannelListener p0);

    /** Sends a message with the given protocol number to a device; the result reaches callback. */
    void sendDeviceMqttMessage(String devId, java.util.Map<String, Object> message, int protocol,
                               com.tuya.smart.sdk.api.IResultCallback callback);
}
