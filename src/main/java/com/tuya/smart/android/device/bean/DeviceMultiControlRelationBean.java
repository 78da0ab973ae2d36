package com.tuya.smart.android.device.bean;

/** Multi-control relations of a device (server answer). */
public class DeviceMultiControlRelationBean {
}
