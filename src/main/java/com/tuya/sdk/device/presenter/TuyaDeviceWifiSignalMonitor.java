package com.tuya.sdk.device.presenter;

import com.tuya.smart.sdk.api.WifiSignalListener;

/**
 * Asks a device for its Wi-Fi signal strength. The request travels over MQTT, which the project
 * has no client for, so the listener gets onError with ERROR_NOT_SUPPORTED.
 */
public class TuyaDeviceWifiSignalMonitor {

    public static final String ERROR_NOT_SUPPORTED = "NOT_SUPPORTED";

    public final String mDevId;
    private WifiSignalListener listener;

    public TuyaDeviceWifiSignalMonitor(String devId) {
        this.mDevId = devId;
    }

    public void requestWifiSignal(WifiSignalListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onError(ERROR_NOT_SUPPORTED, "requestWifiSignal is not supported");
        }
    }

    public void onDestroy() {
        listener = null;
    }
}
