package com.tuya.smart.android.mqtt;

/** Tells registered listeners when rooms are created, deleted, renamed or re-sorted (MQTT push). */
public interface ILightTuyaMqttRoomChange {
    void registerMqttRoomCreateListener(ILightTuyaMqttRoomChangeListener listener);

    void unRegisterMqttRoomCreateListener(ILightTuyaMqttRoomChangeListener listener);
}
