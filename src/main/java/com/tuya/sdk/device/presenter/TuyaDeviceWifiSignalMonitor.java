/*
 * Fetches one device's Wi-Fi signal through a TuyaWifiSwitchManager that is created on the first
 * request and then reused. The answer or error goes to the listener set most recently. onDestroy
 * clears that listener and destroys the manager, so answers arriving afterwards are dropped.
 */
package com.tuya.sdk.device.presenter;

import com.tuya.sdk.device.wifibackup.manager.TuyaWifiSwitchManager;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.WifiSignalListener;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;

/**
 * Asks a device for its Wi-Fi signal strength: the device's current Wi-Fi info (MQTT 22 out, 23 in, as the Wi-Fi
 * switch asks it) carries the signal, which goes to the listener as text.
 */
public class TuyaDeviceWifiSignalMonitor {

    public final String mDevId;
    private WifiSignalListener listener;
    private TuyaWifiSwitchManager wifiManager;

    public TuyaDeviceWifiSignalMonitor(String devId) {
        this.mDevId = devId;
    }

    public void requestWifiSignal(WifiSignalListener listener) {
        // Kept in a field, not captured by the callback, so a later request or onDestroy changes
        // where answers still in flight go.
        this.listener = listener;
        if (wifiManager == null) {
            wifiManager = new TuyaWifiSwitchManager(mDevId);
        }
        wifiManager.getCurrentWifiInfo(new ITuyaDataCallback<CurrentWifiInfoBean>() {
            @Override
            public void onSuccess(CurrentWifiInfoBean info) {
                // The field is read when the answer arrives, and it is null after onDestroy.
                WifiSignalListener l = TuyaDeviceWifiSignalMonitor.this.listener;
                if (l != null) {
                    // The numeric signal is passed as decimal text; a signal of 60 becomes "60".
                    l.onSignalValueFind(String.valueOf(info.signal));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                WifiSignalListener l = TuyaDeviceWifiSignalMonitor.this.listener;
                if (l != null) {
                    l.onError(errorCode, errorMessage);
                }
            }
        });
    }

    public void onDestroy() {
        listener = null;
        if (wifiManager != null) {
            // Nulled so the next request builds a fresh manager instead of using a destroyed one.
            wifiManager.onDestroy();
            wifiManager = null;
        }
    }
}
