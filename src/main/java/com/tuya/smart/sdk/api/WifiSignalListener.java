package com.tuya.smart.sdk.api;

/** Listener for a device's Wi-Fi signal query. */
public interface WifiSignalListener {
    void onSignalValueFind(String signalValue);

    void onError(String errorCode, String errorMsg);
}
