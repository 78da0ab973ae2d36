/*
 * Represents a Bluetooth device whose data-point queries and listener registration go through the
 * BLE plugin fetched from PluginManager on each call. Reset and removal first run the parent's
 * flow. On success they start a matching local BLE cleanup, discard its outcome and report success
 * at once. A monitor manager for listeners is created on the first registration and dropped on
 * unregistration or destroy.
 */
package com.tuya.sdk.device.presenter;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.WifiSignalListener;

import java.util.ArrayList;
import java.util.List;

public class TuyaBleDevice extends AbsTuyaDevice {

    public static final String TAG = "TuyaBleDevice";

    /**
     * Created lazily by registerDevListener and nulled by unRegisterDevListener. Null means no
     * listener is active.
     */
    public TuyaBleDeviceMonitorManager bleDeviceMonitorManager;

    public TuyaBleDevice(String devId) {
        super(devId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also tears down the listener monitor, so no callbacks arrive after destroy.
        this.unRegisterDevListener();
    }

    @Override
    public void resetFactory(final IResultCallback callback) {
        super.resetFactory(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (null != callback) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                // The local reset is fired and not awaited. Its callbacks are empty, so the caller
                // gets onSuccess even if the local step fails or the plugin is missing.
                ITuyaBlePlugin blePlugin = PluginManager.service(ITuyaBlePlugin.class);
                if (null != blePlugin) {
                    blePlugin.getTuyaBleManager().resetFactoryLocal(mDevId, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {

                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
                }
                if (null != callback) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void removeDevice(final IResultCallback callback) {
        super.removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (null != callback) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                ITuyaBlePlugin blePlugin = PluginManager.service(ITuyaBlePlugin.class);
                if (null != blePlugin) {
                    // As with resetFactory, the local BLE removal result is ignored and success is
                    // reported right away.
                    blePlugin.getTuyaBleManager().removeDeviceLocal(mDevId, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {

                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
                }
                if (null != callback) {
                    callback.onSuccess();
                }

            }
        });
    }

    @Override
    public void getDp(String dpCode, IResultCallback callback) {
        List<String> dpCodes = new ArrayList<>();
        // A null or empty dpCode yields an empty list rather than a list holding an empty string.
        if (!TextUtils.isEmpty(dpCode)) {
            dpCodes.add(dpCode);
        }
        getDpList(dpCodes, callback);
    }

    @Override
    public void getDpList(List<String> dpCodes, IResultCallback callback) {
        ITuyaBlePlugin blePlugin = PluginManager.service(ITuyaBlePlugin.class);
        // Without the BLE plugin nothing is queried and the callback is never invoked.
        if (null != blePlugin) {
            blePlugin.getTuyaBleManager().queryDps(mDevId, dpCodes, callback);
        }

    }

    /**
     * 查询dps
     */
    @Override
    public void getInitiativeQueryDpsInfoWithDpsArray(List<Integer> dpIds, IResultCallback callback) {
        ITuyaBlePlugin blePlugin = PluginManager.service(ITuyaBlePlugin.class);
        // Missing plugin: returns without calling back.
        if (null == blePlugin) {
            return;
        }
        List<String> stringList = new ArrayList<>();
        // Ids become decimal strings, e.g. [1, 20] becomes ["1", "20"]. A null list is sent as an
        // empty one.
        if (dpIds != null) {
            for (Integer integer : dpIds) {
                stringList.add(String.valueOf(integer));
            }
        }
        getDpList(stringList, callback);
    }

    @Override
    public void requestWifiSignal(WifiSignalListener wifiSignalListener) {
    }

    @Override
    public void registerDevListener(IDevListener listener) {
        // Later registrations reuse the same monitor instead of creating a new one.
        if (null == bleDeviceMonitorManager) {
            bleDeviceMonitorManager = new TuyaBleDeviceMonitorManager(this.mDevId);
        }
        bleDeviceMonitorManager.registerDevListener(listener);
    }

    @Override
    public void unRegisterDevListener() {
        if (null != bleDeviceMonitorManager) {
            // Destroyed and cleared, so the next registration builds a fresh monitor.
            bleDeviceMonitorManager.onDestroy();
            bleDeviceMonitorManager = null;
        }
    }
}
