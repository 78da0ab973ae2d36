package com.tuya.sdk.device.event;

/** Subscriber of retained MQTT messages on the SDK event bus. */
public interface MqttRetainMessageEvent {
    void onEventMainThread(MqttRetainMessageEventModel model);
}
