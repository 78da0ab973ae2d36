package com.tuya.smart.home.sdk.callback;

/** Handle of the device plugin's single transfer channel; the app calls no members on it. */
public interface ITuyaSingleTransfer {
}
