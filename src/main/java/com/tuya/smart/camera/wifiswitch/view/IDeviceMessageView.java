package com.tuya.smart.camera.wifiswitch.view;

/** IDeviceMessageView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface IDeviceMessageView {
}
