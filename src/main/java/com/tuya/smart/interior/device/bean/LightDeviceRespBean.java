package com.tuya.smart.interior.device.bean;

/** A light sub-device of a mesh as the cloud lists it: the fields of any device the cloud answers. */
public class LightDeviceRespBean extends DeviceRespBean {
}
