package com.tuya.smart.android.ble;

import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

/** Talks to single-point BLE devices: publishes and queries dps, disconnects, removes, resets. */
public interface ITuyaBleManager {
    boolean isBleLocalOnline(String devId);

    void publishDps(String devId, String dps, IResultCallback callback);

    void queryDps(String devId, List<String> dpCodes, IResultCallback callback);

    void disconnectBleDevice(List<BleConnectBuilder> builders);

    void removeDeviceLocal(String devId, IResultCallback callback);

    void resetFactoryLocal(String devId, IResultCallback callback);

    void uploadCacheDataToServer(String devId);

    void addScanLinkTaskIds(String devIdsJson);
}
