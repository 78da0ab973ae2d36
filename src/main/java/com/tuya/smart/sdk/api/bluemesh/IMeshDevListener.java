/*
 * Reports events of a mesh network's devices. Data points and online changes come by node id, the
 * rest by device id, plus raw bytes.
 */
package com.tuya.smart.sdk.api.bluemesh;

import java.util.List;

/** Listener for the devices of a mesh network. */
public interface IMeshDevListener {
    void onDpUpdate(String nodeId, String dataStr, boolean isBatchDp);

    void onStatusChanged(List<String> onlineNodeIds, List<String> offlineNodeIds, String meshId);

    void onNetworkStatusChanged(String devId, boolean status);

    void onRawDataUpdate(byte[] bytes);

    void onDevInfoUpdate(String devId);

    void onRemoved(String devId);
}
