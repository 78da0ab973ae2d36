// A BLE mesh (by mesh id) and its nodes, as the app drives it: dps go to a node's device or to a
// group through the SDK device/group instances (cloud or gateway path), node lookups use the home
// data cache. A node's status query goes to the node over the mesh's link (the classic or SIG client's)
// as protocol 2's dp query, code 3 with no dp ids (all dps), in the link's [code][input] form as a firmware
// upgrade's steps go; the node's answer [3][dp records] ends the wait and its dps reach the mesh's listeners
// (onDpUpdate). With no link of the mesh up it fails with code "11001", as does the query of all nodes'
// online status. The mesh's listeners also hear its link come up and go down (onNetworkStatusChanged).
package com.tuya.sdk.bluemesh.mesh;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.bluemesh.mesh.utils.BlueMeshCallback;
import com.tuya.sdk.sigmesh.util.AddressUtils;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TuyaBlueMeshDevice implements ITuyaBlueMeshDevice {
    public static final String CODE_NOT_FOUND = "11002";
    public static final String CODE_NO_LOCAL_LINK = "11001";
    /** Protocol 2's dp query; with no dp ids it asks for all dps. */
    public static final byte QUERY_DPS = 3;

    public final String mMeshId;
    public IMeshDevListener mMeshDevListener;

    public TuyaBlueMeshDevice(String meshId) {
        this.mMeshId = meshId;
    }

    public String getMeshId() {
        return mMeshId;
    }

    protected ITuyaHomeDataManager data() {
        return TuyaHomeSdk.getDataInstance();
    }

    /** The listeners of every device instance, by mesh id, so a mesh link reaches them all. */
    private static final Map<String, List<IMeshDevListener>> LISTENERS = new ConcurrentHashMap<>();

    /** Tells every listener of meshId which nodes went online / offline over the local link. */
    public static void dispatchStatusChanged(String meshId, List<String> onlineNodeIds, List<String> offlineNodeIds) {
        List<IMeshDevListener> list = meshId == null ? null : LISTENERS.get(meshId);
        if (list == null) return;
        for (IMeshDevListener l : list) l.onStatusChanged(onlineNodeIds, offlineNodeIds, meshId);
    }

    /** Tells every listener of meshId the dps in node nodeId's answer [3][dp records] to the status query (protocol 2's dp records). */
    public static void dispatchDpUpdate(String meshId, String nodeId, byte[] answer) {
        List<IMeshDevListener> list = meshId == null ? null : LISTENERS.get(meshId);
        if (list == null) return;
        String dps = JSON.toJSONString(BLEDpResponseBean.parse(QUERY_DPS, answer, 1).toDpsMap());
        for (IMeshDevListener l : list) l.onDpUpdate(nodeId, dps, true);
    }

    /** Tells every listener of meshId that a local link of the mesh came up (true) or went down. */
    public static void dispatchNetworkStatus(String meshId, boolean linked) {
        List<IMeshDevListener> list = meshId == null ? null : LISTENERS.get(meshId);
        if (list == null) return;
        for (IMeshDevListener l : list) l.onNetworkStatusChanged(meshId, linked);
    }

    @Override
    public void registerMeshDevListener(IMeshDevListener listener) {
        unRegisterMeshDevListener();
        mMeshDevListener = listener;
        if (listener != null && mMeshId != null) {
            LISTENERS.computeIfAbsent(mMeshId, k -> new CopyOnWriteArrayList<>()).add(listener);
        }
    }

    @Override
    public void unRegisterMeshDevListener() {
        List<IMeshDevListener> list = mMeshId == null ? null : LISTENERS.get(mMeshId);
        if (list != null && mMeshDevListener != null) list.remove(mMeshDevListener);
        mMeshDevListener = null;
    }

    @Override
    public void publishDps(String nodeId, String category, String dps, IResultCallback callback) {
        DeviceBean bean = getMeshSubDevBeanByNodeId(nodeId);
        if (bean == null) {
            if (callback != null) callback.onError(CODE_NOT_FOUND, "device not found in mesh " + mMeshId);
            return;
        }
        TuyaHomeSdk.newDeviceInstance(bean.getDevId()).publishDps(dps, callback);
    }

    @Override
    public void multicastDps(String localId, String category, String dps, IResultCallback callback) {
        GroupBean group = findGroupByLocalId(localId);
        if (group == null) {
            if (callback != null) callback.onError(CODE_NOT_FOUND, "group not found in mesh " + mMeshId);
            return;
        }
        TuyaHomeSdk.newGroupInstance(group.getId()).publishDps(dps, callback);
    }

    @Override
    public void querySubDevStatusByLocal(String category, String nodeId, IResultCallback callback) {
        BlueMeshCallback answer = new BlueMeshCallback(nodeId, BlueMeshCallback.CommandType.QUERY, callback);
        if (!TuyaBlueMeshOta.sendToNode(mMeshId, AddressUtils.getUnicastAddressBytes(nodeId), new byte[]{QUERY_DPS},
                (TuyaBlueMeshClient) TuyaHomeSdk.getTuyaBlueMeshClient())) {
            answer.onResult(false, CODE_NO_LOCAL_LINK, "mesh " + mMeshId + " is not connected locally");
        }
    }

    @Override
    public void queryAllOnLineStatusByLocal(IResultCallback callback) {
        if (callback != null) callback.onError(CODE_NO_LOCAL_LINK, "mesh " + mMeshId + " is not connected locally");
    }

    @Override
    public DeviceBean getMeshSubDevBeanByNodeId(String nodeId) {
        ITuyaHomeDataManager data = data();
        if (data == null || nodeId == null) return null;
        List<DeviceBean> list = data.getMeshDeviceList(mMeshId);
        if (list != null) {
            for (DeviceBean bean : list) {
                if (bean != null && TextUtils.equals(nodeId, bean.getNodeId())) return bean;
            }
        }
        return data.getSubDeviceBeanByNodeId(mMeshId, nodeId);
    }

    /** Renamed through the sub-device's own device instance (cloud path). */
    @Override
    public void renameMeshSubDev(String devId, String name, IResultCallback callback) {
        TuyaHomeSdk.newDeviceInstance(devId).renameDevice(name, callback);
    }

    /** Removed through the sub-device's own device instance (cloud path). */
    @Override
    public void removeMeshSubDev(String devId, IResultCallback callback) {
        TuyaHomeSdk.newDeviceInstance(devId).removeDevice(callback);
    }

    protected GroupBean findGroupByLocalId(String localId) {
        ITuyaHomeDataManager data = data();
        List<GroupBean> groups = data == null ? null : data.getMeshGroupList(mMeshId);
        if (groups == null) return null;
        for (GroupBean g : groups) {
            if (g != null && TextUtils.equals(localId, g.getLocalId())) return g;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        unRegisterMeshDevListener();
    }
}
