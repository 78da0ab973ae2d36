package com.tuya.smart.sdk.enums;

/** Wi-Fi pairing mode: EZ (broadcast) or AP (device hotspot). */
public enum ActivatorModelEnum {
    TY_EZ,
    TY_AP
}
