package com.tuya.smart.home.sdk.callback;

/** Handle of the device plugin's voice transfer channel; the app calls no members on it. */
public interface ITuyaVoiceTransfer {
}
