package com.tuya.smart.sdk.api;

/** Handle of the device plugin's timer manager; the app calls no members on it. */
public interface ITuyaTimer {
}
