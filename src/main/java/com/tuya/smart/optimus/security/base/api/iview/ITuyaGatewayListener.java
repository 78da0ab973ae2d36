/*
 * Callback interface for gateway, Zigbee sub-device and mesh events of a home. Events arrive as
 * raw strings, or for mesh data points as a fastjson JSONArray, and the implementer parses them.
 * Only onIgnoreDeviceFromGateway has a default, and it does nothing, so implementers must supply
 * every other method.
 */
package com.tuya.smart.optimus.security.base.api.iview;

import com.alibaba.fastjson.JSONArray;

/**
 * Receives gateway, sub-device and mesh events of a home.
 */
public interface ITuyaGatewayListener {
    void zigbeeJoin(String docs);

    void zigbeeInfo(String content);

    void onDpUpdate(String gwId, String devId, String dps);

    void onZigbeeSubDevUpdate(String gwId, String devId, String back);

    void onGwUpdate(String gwId, String back);

    void onDevGwAdd(String devId);

    void onDevGwUpdate(String devId, String back);

    /**
     * One of two onDevGwRemove overloads: this one gets only the device id, the next one also
     * names the gateway. Implementers must handle both.
     */
    void onDevGwRemove(String devId);

    void onDevGwRemove(String gwId, String devId);

    void onStatusChanged(String gwId, boolean status);

    void onDevInfoUpdate(String devId);

    void onMeshInfoUpdate(String meshStr);

    void onMeshNetUpdate(String meshStr);

    void onMeshOnlineChanged(boolean isOnline);

    void onMeshNetChanged(boolean isChanged);

    void meshJoin(String meshStr);

    void onMeshBind(String meshJson);

    void onMeshAdd(String meshStr);

    /**
     * The changed data points arrive already as a JSONArray, while meshStr and method stay raw
     * strings.
     */
    void onMeshDpDataChange(String meshStr, JSONArray dpsObj, String method);

    void onMeshBluetoothConnected(boolean isConnected);

    void onDpRawReport(String devId, String meshId, String dps);

    /**
     * Devices the gateway ignores (bypassed devices).
     */
    default void onIgnoreDeviceFromGateway(JSONArray ignoredDevices) {
    }
}
