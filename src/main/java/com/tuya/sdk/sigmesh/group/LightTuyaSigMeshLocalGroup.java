/*
 * Carries out group membership changes directly over the local SIG mesh. The device's node id and
 * the group's local id are turned into unicast address bytes, a list of config messages is built
 * for the device's category, and the messages are sent one by one. Each message waits for the
 * device's reply opcode before the next goes out. Rename, publish, icon and dismiss are empty
 * here, so cloud sync is left to the caller, and removeLightingDevice hands off to removeDevice.
 */
package com.tuya.sdk.sigmesh.group;

import com.tuya.sdk.bluemesh.interior.LightTuyaCloudBlueMeshDevice;
import com.tuya.sdk.bluemesh.mesh.TuyaBlueMeshCache;
import com.tuya.sdk.sigmesh.SigMeshLocalManager;
import com.tuya.sdk.sigmesh.action.ConfigMessageAction;
import com.tuya.sdk.sigmesh.bean.ProvisionedMeshNode;
import com.tuya.sdk.sigmesh.bean.TuyaSigMeshBean;
import com.tuya.sdk.sigmesh.cache.TuyaSigMeshCacheManager;
import com.tuya.sdk.sigmesh.callback.SigMeshCommandCallBack;
import com.tuya.sdk.sigmesh.transport.MeshTransport;
import com.tuya.sdk.sigmesh.util.AddressUtils;
import com.tuya.sdk.sigmesh.util.SigMeshUtil;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;
import com.tuya.smart.android.blemesh.api.ILightTuyaBlueMeshGroup;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.GroupIcon;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMesh;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LightTuyaSigMeshLocalGroup extends TuyaSigMeshLocalGroup implements ILightTuyaBlueMeshGroup {

    public static final String TAG = LightTuyaSigMeshLocalGroup.class.getSimpleName();

    /**
     * Used only to look up the sub-device bean by devId.
     */
    public ITuyaBlueMesh mTuyaBlueMesh;

    public String mMeshId;

    public String mLocalId;

    /**
     * All three values go to the base class; meshId and localId are also kept here for address
     * bytes and cache lookups.
     */
    public LightTuyaSigMeshLocalGroup(String localId, String meshId, String groupAddress) {
        super(localId, meshId, groupAddress);

        mTuyaBlueMesh = new LightTuyaCloudBlueMeshDevice(meshId);
        mMeshId = meshId;
        mLocalId = localId;
    }

    @Override
    public void updateGroupName(long homeId, final long groupId, final String name, final IResultCallback callback) {

    }

    @Override
    public void publishGroup(long homeId, final long groupId, final IResultCallback callback) {

    }

    @Override
    public void updateGroupIcon(long homeId, final long groupId, final String icon, final ITuyaResultCallback<String> callback) {

    }

    @Override
    public void getIconList(final long homeId, final ITuyaResultCallback<ArrayList<GroupIcon>> callback) {

    }

    @Override
    public void lightingDismissGroup(ITuyaResultCallback<Map> callback) {
    }

    /**
     * Sends the add messages only when TuyaBlueMeshCache holds this mesh with a provisioned node
     * and the device is locally online; otherwise it fails with 13006 without sending. Success is
     * reported only after every message has been answered.
     */
    @Override
    public void addLightingDevice(String devId, final IResultCallback callback) {
        DeviceBean deviceBean = mTuyaBlueMesh.getMeshSubDevBean(devId);
        if (deviceBean == null) {
            if (callback != null) {
                callback.onError("11002", "device is remove");
            }
            return;
        }
        TuyaSigMeshBean tuyaSigMeshBean = TuyaBlueMeshCache.getInstance().getTuyaSigMesh(mMeshId);
        if (tuyaSigMeshBean != null && tuyaSigMeshBean.getProvisionedMeshNode() != null && deviceBean.getIsLocalOnline()) {
            byte[] unicastAddress = AddressUtils.getUnicastAddressBytes(deviceBean.getNodeId());
            // The group's local id is converted the same way as a node id and becomes the address
            // the device is added to.
            byte[] contactAddress = AddressUtils.getUnicastAddressBytes(mLocalId);
            List<ConfigMessageAction> addModelList = getAddModelList(deviceBean.getCategory(), unicastAddress, contactAddress);
            sendCommand(deviceBean.getNodeId(), deviceBean.getDevKey(), tuyaSigMeshBean, addModelList, 0, callback);
        } else {
            if (callback != null) {
                callback.onError("13006", "mesh_off_line");
            }
        }
    }

    @Override
    public void removeLightingDevice(String devId, IResultCallback callback) {
        removeDevice(devId, callback);
    }

    /**
     * Sends itemList[index] and recurses on its reply, so the list runs strictly in order. With
     * two actions, index 0 is sent, its reply sends index 1, and that reply calls index 2, which
     * is past the end and reports success. An empty list succeeds at once. The first send failure
     * or reply error ends the chain with onError, and later actions are never sent.
     */
    private void sendCommand(final String nodeId, final String devKey, final TuyaSigMeshBean tuyaSigMeshBean, final List<ConfigMessageAction> itemList, final int index, final IResultCallback callback) {
        if (index >= itemList.size()) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        // Addresses, transport and key bytes are rebuilt on every step from SigMeshLocalManager
        // state.
        byte[] unicastAddress = AddressUtils.getUnicastAddressBytes(nodeId);
        byte[] provisionerAddress = SigMeshLocalManager.getInstance().getProvisionerAddress();
        ProvisionedMeshNode provisionedMeshNode = tuyaSigMeshBean.getProvisionedMeshNode();
        MeshTransport meshTransport = SigMeshLocalManager.getInstance().getMeshTransport();
        final byte[] devKeyBytes = SigMeshUtil.toByteArray(devKey);
        final ConfigMessageAction action = itemList.get(index);
        // Once the send succeeds, a SigMeshCommandCallBack is built for this node id and the
        // action's expected reply opcode; its success moves on to index + 1, and its error ends
        // the chain. The sequence number cache for mMeshId is written right after executeSend is
        // called, before any reply arrives.
        action.executeSend(provisionedMeshNode.getNodeMac(), meshTransport, provisionerAddress, unicastAddress, devKeyBytes, new BlueMeshAction.IAction() {
            @Override
            public void onSuccess() {
                //等待设备返回对应的操作码
                final SigMeshCommandCallBack sigMeshCommandCallBack = new SigMeshCommandCallBack(nodeId, action.getBackOpCode(), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        if (callback != null) {
                            callback.onError(code, error);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        //当前命令已返回成功，继续发送下一条
                        sendCommand(nodeId, devKey, tuyaSigMeshBean, itemList, index + 1, callback);
                    }
                });
            }

            @Override
            public void onFailure(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
        //更新缓存的序列号
        TuyaSigMeshCacheManager.getSigMeshInstance().setSigMeshSeqCache(SigMeshLocalManager.getInstance().getSeqNumber(), mMeshId);
    }

}
