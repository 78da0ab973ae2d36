package com.tuya.smart.interior.device.bean;

/**
 * The ways a device can be reached. The ordinal is the "type" of the device's communication modes
 * in the cloud answer (DeviceRespBean.CommunicationModuleT).
 */
public enum CommunicationEnum {
    LAN,
    MQTT,
    HTTP,
    BLE,
    SIGMESH,
    TUYA_MESH
}
