package com.tuya.smart.interior.device.bean;

/** A light sub-device of a mesh as the cloud lists it. */
public class LightDeviceRespBean {
}
