package com.tuya.smart.sdk.api;

import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.util.List;
import java.util.Map;

/** Handle on one device: control, data point queries, properties, listeners and removal. */
public interface ITuyaDevice {
    void registerDevListener(IDevListener listener);

    void unRegisterDevListener();

    void publishDps(String dps, IResultCallback callback);

    /** Local: only over the local network; Internet: over the cloud links; Auto: as publishDps. */
    void publishDps(String dps, TYDevicePublishModeEnum mode, IResultCallback callback);

    void getDp(String dpId, IResultCallback callback);

    void getInitiativeQueryDpsInfoWithDpsArray(List<Integer> dpIds, IResultCallback callback);

    void saveDeviceProperty(String code, String value, IResultCallback callback);

    /** All properties saved on the device (code to value). */
    void getDeviceProperty(IPropertyCallback<Map> callback);

    void renameDevice(String name, IResultCallback callback);

    void removeDevice(IResultCallback callback);

    void requestWifiSignal(WifiSignalListener listener);

    boolean isMqttConnect();

    void onDestroy();
}
