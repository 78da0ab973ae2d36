package com.tuya.smart.sdk.api;

/** Handle of the device plugin's request module; the app calls no members on it. */
public interface ISyteNoRequest {
}
