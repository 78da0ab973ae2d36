// A group of a SIG mesh known by its local id (its group address, hex). Members join or leave
// over the local mesh: one Config Model Subscription message per model (Generic OnOff server
// 0x1000 and the vendor model 0x07D00004), each sent after the node confirmed the previous one.
package com.tuya.sdk.sigmesh.group;

import com.tuya.sdk.bluemesh.mesh.TuyaBlueMeshCache;
import com.tuya.sdk.bluemesh.mesh.TuyaBlueMeshLocalGroup;
import com.tuya.sdk.sigmesh.SigMeshLocalManager;
import com.tuya.sdk.sigmesh.action.ConfigMessageAction;
import com.tuya.sdk.sigmesh.action.ConfigModelSubscriptionAction;
import com.tuya.sdk.sigmesh.bean.TuyaSigMeshBean;
import com.tuya.sdk.sigmesh.callback.SigMeshCommandCallBack;
import com.tuya.sdk.sigmesh.util.AddressUtils;
import com.tuya.sdk.sigmesh.util.SigMeshUtil;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A membership change walks a list of config actions. Each is sent by send, and its status reply
 * is awaited through SigMeshCommandCallBack before the next is sent. The callback hears one
 * onSuccess after the last reply, or one onError at the first failure. Earlier subscriptions are
 * not undone.
 */
public class TuyaSigMeshLocalGroup extends TuyaBlueMeshLocalGroup {
    public static final int MODEL_GENERIC_ON_OFF_SERVER = 0x1000;
    public static final int MODEL_VENDOR = 0x07D00004;

    /**
     * The group address string as passed in; it is also handed to the superclass.
     */
    public final String mGroupAddress;

    public TuyaSigMeshLocalGroup(String localId, String meshId, String groupAddress) {
        super(localId, meshId, groupAddress);
        this.mGroupAddress = groupAddress;
    }

    /**
     * category is not used, so every device gets the same two subscriptions.
     */
    public List<ConfigMessageAction> getAddModelList(String category, byte[] unicastAddress, byte[] groupAddress) {
        return modelList(true, unicastAddress, groupAddress);
    }

    public List<ConfigMessageAction> getRemoveModelList(String category, byte[] unicastAddress, byte[] groupAddress) {
        return modelList(false, unicastAddress, groupAddress);
    }

    /**
     * The order is fixed: Generic OnOff server first, then the vendor model. The flag only chooses
     * between the add and the remove form of each action.
     */
    private static List<ConfigMessageAction> modelList(boolean add, byte[] unicast, byte[] group) {
        List<ConfigMessageAction> list = new ArrayList<>();
        list.add(new ConfigModelSubscriptionAction(add, unicast, group, MODEL_GENERIC_ON_OFF_SERVER, false));
        list.add(new ConfigModelSubscriptionAction(add, unicast, group, MODEL_VENDOR, true));
        return list;
    }

    public void addDevice(String devId, IResultCallback callback) {
        change(true, devId, callback);
    }

    public void removeDevice(String devId, IResultCallback callback) {
        change(false, devId, callback);
    }

    /** Removes the devices one after another; the first failure ends it. */
    public void removeAllDevice(List<DeviceBean> devices, IResultCallback callback) {
        // Works on a copy, so changes to the caller's list do not affect the walk. A null or empty
        // list succeeds at once.
        removeFrom(devices == null ? new ArrayList<>() : new ArrayList<>(devices), 0, callback);
    }

    /**
     * The next device starts only from the previous device's onSuccess, so the removals never
     * overlap.
     */
    private void removeFrom(List<DeviceBean> devices, int index, IResultCallback callback) {
        if (index >= devices.size()) {
            if (callback != null) callback.onSuccess();
            return;
        }
        DeviceBean d = devices.get(index);
        IResultCallback next = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                removeFrom(devices, index + 1, callback);
            }
        };
        // Null entries are skipped as if they had succeeded.
        if (d == null) next.onSuccess(); else change(false, d.getDevId(), next);
    }

    private void change(boolean add, String devId, IResultCallback callback) {
        // A null devId or a missing data instance is reported like an unknown device, with
        // "11002".
        DeviceBean bean = devId == null || TuyaHomeSdk.getDataInstance() == null ? null
                : TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean == null) {
            if (callback != null) callback.onError("11002", "device is remove");
            return;
        }
        TuyaSigMeshBean mesh = TuyaBlueMeshCache.getInstance().getTuyaSigMesh(mGroupMeshId);
        // The cached mesh must have a proxy node, because its MAC is the link each message goes
        // through.
        if (mesh == null || mesh.getProvisionedMeshNode() == null) {
            if (callback != null) callback.onError("13006", "mesh_off_line");
            return;
        }
        byte[] unicast = AddressUtils.getUnicastAddressBytes(bean.getNodeId());
        // The group address comes from mGroupLocalId, converted by the same helper as node
        // addresses.
        byte[] group = AddressUtils.getUnicastAddressBytes(mGroupLocalId);
        List<ConfigMessageAction> list = add ? getAddModelList(bean.getCategory(), unicast, group)
                : getRemoveModelList(bean.getCategory(), unicast, group);
        // The device key, stored as a hex string on the device bean, is passed to each config
        // action as bytes.
        send(mesh, bean.getNodeId(), SigMeshUtil.toByteArray(bean.getDevKey()), list, 0, callback);
    }

    private void send(TuyaSigMeshBean mesh, String nodeId, byte[] devKey, List<ConfigMessageAction> list, int index,
                      IResultCallback callback) {
        if (index >= list.size()) {
            if (callback != null) callback.onSuccess();
            return;
        }
        ConfigMessageAction action = list.get(index);
        SigMeshLocalManager local = SigMeshLocalManager.getInstance();
        action.executeSend(mesh.getProvisionedMeshNode().getNodeMac(), local.getMeshTransport(), local.getProvisionerAddress(),
                AddressUtils.getUnicastAddressBytes(nodeId), devKey, new BlueMeshAction.IAction() {
                    @Override
                    public void onSuccess() {
                        // The wait starts only once the action was sent. A reply with status 0
                        // sends the next action; a nonzero status or no reply within 6 s ends the
                        // chain with that code or "13007".
                        new SigMeshCommandCallBack(nodeId, action.getBackOpCode(), new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                if (callback != null) callback.onError(code, error);
                            }

                            @Override
                            public void onSuccess() {
                                send(mesh, nodeId, devKey, list, index + 1, callback);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        // A send failure ends the chain, and the remaining actions are not sent.
                        if (callback != null) callback.onError(code, error);
                    }
                });
    }
}
