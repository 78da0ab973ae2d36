package com.tuya.smart.sdk.api;

/** Handle of a Wi-Fi device group returned by the device plugin; the app calls no members on it. */
public interface ITuyaWifiGroup {
}
