package com.tuya.smart.android.ble;

import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;
import java.util.Map;

/** Talks to single-point BLE devices: publishes and queries dps, disconnects, removes, resets. */
public interface ITuyaBleManager {
    boolean isBleLocalOnline(String devId);

    void publishDps(String devId, String dps, IResultCallback callback);

    void queryDps(String devId, List<String> dpCodes, IResultCallback callback);

    void disconnectBleDevice(List<BleConnectBuilder> builders);

    /** Connects these bound devices now (the panel caller does it before opening a BLE device's panel). */
    void connectBleDevice(List<BleConnectBuilder> builders);

    void removeDeviceLocal(String devId, IResultCallback callback);

    void resetFactoryLocal(String devId, IResultCallback callback);

    void uploadCacheDataToServer(String devId);

    void addScanLinkTaskIds(String devIdsJson);

    /**
     * Sends a downloaded firmware file to the device with this uuid. type 0 is the module firmware,
     * 1 the MCU firmware; progress and result go to the listener.
     */
    void startBleOta(String uuid, int type, String version, String binPackagePath, com.tuya.smart.android.ble.api.OnBleUpgradeListener listener);

    /**
     * Starts pairing the BLE (or BLE + Wi-Fi) device with this uuid into the home. params holds
     * the Wi-Fi entries ("ssid", "password", "token") for BLE + Wi-Fi devices, or is null.
     */
    void startBleConfig(long homeId, String uuid, Map<String, Object> params, com.tuya.smart.android.ble.api.ITuyaBleConfigListener listener);

    /** 1 when the scanned device with this uuid can join 5 GHz Wi-Fi (BLE + Wi-Fi pairing), else 0. */
    int getConfigDeviceFlag(String uuid);

    /** Stops the pairing started for this uuid. */
    void stopBleConfig(String uuid);
}
