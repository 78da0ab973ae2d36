package com.tuya.smart.interior.device;

/** Receives the device MQTT messages of the type it was registered for. */
public interface IDeviceMqttProtocolListener<T> {
    void onResult(T result);
}
