package com.tuya.smart.home.sdk.api;

/** Handle of the device plugin's server module; the app calls no members on it. */
public interface ITuyaServer {
}
