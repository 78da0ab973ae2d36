package com.tuya.smart.sdk.api;

/** Handle of the device plugin's timer module; the app calls no members on it. */
public interface ISyteNoTimer {
}
