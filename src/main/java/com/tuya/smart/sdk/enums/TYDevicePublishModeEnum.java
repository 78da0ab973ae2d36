package com.tuya.smart.sdk.enums;

/** How data points are sent to a device: over the local network, over the cloud, or whichever is available. */
public enum TYDevicePublishModeEnum {
    TYDevicePublishModeLocal,
    TYDevicePublishModeInternet,
    TYDevicePublishModeAuto
}
