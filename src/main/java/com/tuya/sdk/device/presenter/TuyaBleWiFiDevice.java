/*
 * Device handle for devices reachable over both BLE and Wi-Fi, built on AbsTuyaDevice. Listener
 * registration goes to a lazily created TuyaBleWiFiDeviceMonitorManager, and Wi-Fi signal requests
 * go to a lazily created TuyaDeviceWifiSignalMonitor. Reset and remove run the superclass
 * operation first; on success they also clear local BLE state through the BLE plugin, then report
 * to the caller. onDestroy tears down both helpers.
 */
package com.tuya.sdk.device.presenter;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.WifiSignalListener;

public class TuyaBleWiFiDevice extends AbsTuyaDevice {
    /**
     * Null until registerDevListener; unRegisterDevListener destroys it and nulls it, so the next
     * registration builds a fresh manager.
     */
    public TuyaBleWiFiDeviceMonitorManager bleWiFiDeviceMonitorManager;
    public TuyaDeviceWifiSignalMonitor mTuyaDeviceWifiSignalMonitor;
    public static final String TAG = "TuyaBleWiFiDevice";

    public TuyaBleWiFiDevice(String devId) {
        super(devId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterDevListener();
        if (mTuyaDeviceWifiSignalMonitor != null) {
            mTuyaDeviceWifiSignalMonitor.onDestroy();
        }
    }

    @Override
    public void registerDevListener(IDevListener iDevListener) {
        String finalLog = "registerDevListener() called with: iDevListener = [" + iDevListener + "]";

        // Reuses an existing manager, so repeated calls only swap the listener and keep one event
        // bus registration per device.
        if (bleWiFiDeviceMonitorManager == null) {
            bleWiFiDeviceMonitorManager = new TuyaBleWiFiDeviceMonitorManager(mDevId);
        }
        bleWiFiDeviceMonitorManager.setDevListener(iDevListener);

    }

    @Override
    public void unRegisterDevListener() {
        if (bleWiFiDeviceMonitorManager != null) {
            bleWiFiDeviceMonitorManager.onDestroy();
            bleWiFiDeviceMonitorManager = null;
        }
    }

    @Override
    public void resetFactory(final IResultCallback callback) {
        // Wraps the caller's callback so that the local BLE reset runs only after the superclass
        // reset succeeds; errors are passed straight through.
        super.resetFactory(new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess() {
                ITuyaBlePlugin iTuyaBlePlugin = PluginManager.service(ITuyaBlePlugin.class);
                if (iTuyaBlePlugin != null) {
                    // The outcome of the local reset is ignored, and the caller's onSuccess
                    // follows immediately without waiting for it.
                    iTuyaBlePlugin.getTuyaBleManager().resetFactoryLocal(mDevId, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void requestWifiSignal(WifiSignalListener l) {
        // Created on first request and reused afterwards; onDestroy destroys it if it exists.
        if (mTuyaDeviceWifiSignalMonitor == null) {
            mTuyaDeviceWifiSignalMonitor = new TuyaDeviceWifiSignalMonitor(mDevId);
        }
        mTuyaDeviceWifiSignalMonitor.requestWifiSignal(l);
    }

    @Override
    public void removeDevice(final IResultCallback callback) {
        // Same pattern as resetFactory: the local BLE removal runs only after the superclass
        // removal succeeds, and its result does not reach the caller.
        super.removeDevice(new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess() {
                ITuyaBlePlugin iTuyaBlePlugin = PluginManager.service(ITuyaBlePlugin.class);
                if (iTuyaBlePlugin != null) {
                    iTuyaBlePlugin.getTuyaBleManager().removeDeviceLocal(mDevId, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {

                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
