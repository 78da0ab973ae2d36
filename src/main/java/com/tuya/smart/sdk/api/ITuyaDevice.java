package com.tuya.smart.sdk.api;

import java.util.List;

/** Handle on one device: control, data point queries, properties, listeners and removal. */
public interface ITuyaDevice {
    void registerDevListener(IDevListener listener);

    void unRegisterDevListener();

    void publishDps(String dps, IResultCallback callback);

    void getDp(String dpId, IResultCallback callback);

    void getInitiativeQueryDpsInfoWithDpsArray(List<Integer> dpIds, IResultCallback callback);

    void saveDeviceProperty(String code, String value, IResultCallback callback);

    void renameDevice(String name, IResultCallback callback);

    void removeDevice(IResultCallback callback);

    void requestWifiSignal(WifiSignalListener listener);

    boolean isMqttConnect();

    void onDestroy();
}
