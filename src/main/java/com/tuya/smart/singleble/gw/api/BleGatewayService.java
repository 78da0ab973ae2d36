// Service that keeps BLE sub-devices connected through their gateway. The connect/disconnect
// names are the obfuscated ones the callers use: connectSubDevicesForOta = connect, disconnectSubDevices = disconnect; params
// carry "key_nodeId_list" (JSON list of node ids).
package com.tuya.smart.singleble.gw.api;

import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;

public interface BleGatewayService {
    /** Asks gateway {@code gwId} to connect the sub-devices in {@code params}. */
    void connectSubDevicesForOta(String gwId, HashMap<String, Object> params, IResultCallback callback);

    /** Asks gateway {@code gwId} to disconnect the sub-devices in {@code params}. */
    void disconnectSubDevices(String gwId, HashMap<String, Object> params, IResultCallback callback);

    /** Asks gateway {@code gwId} to connect the sub-devices in {@code params} (the panel's BLE check). */
    void connectSubDevices(String gwId, HashMap<String, Object> params, IResultCallback callback);
}
