package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;

/** A BLE or SIG mesh and its nodes: dp publishing (to a node or a group), local queries, listener. */
public interface ITuyaBlueMeshDevice {
    void registerMeshDevListener(IMeshDevListener listener);

    void unRegisterMeshDevListener();

    /** Sends dps (JSON) to one node. */
    void publishDps(String nodeId, String category, String dps, IResultCallback callback);

    /** Sends dps (JSON) to every node of a group (its local id). */
    void multicastDps(String localId, String category, String dps, IResultCallback callback);

    /** Asks one node over BLE for its state. */
    void querySubDevStatusByLocal(String category, String nodeId, IResultCallback callback);

    /** Asks every node over BLE whether it is online. */
    void queryAllOnLineStatusByLocal(IResultCallback callback);

    DeviceBean getMeshSubDevBeanByNodeId(String nodeId);

    /** Renames a sub-device of this mesh. */
    void renameMeshSubDev(String devId, String name, IResultCallback callback);

    /** Removes a sub-device from this mesh (and the family). */
    void removeMeshSubDev(String devId, IResultCallback callback);

    void onDestroy();
}
