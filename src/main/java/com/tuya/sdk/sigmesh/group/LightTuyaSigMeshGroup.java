/*
 * Manages a SIG mesh lighting group. Each membership change is carried out either over the local
 * mesh through mLocalControl or through a cloud-online gateway's IDevModel, and the change is
 * synced to the cloud through mTuyaLightBlueMeshGroup only after that step succeeds. Rename, icon,
 * icon list and publish calls go straight to that cloud delegate. Gateway models are cached per
 * sub-device in gwLightDevModels. A gateway command that the gateway accepts stores its node ids
 * in operatorLightDeviceList and schedules WHAT_CONTROL_TIME_OUT on lightHandler.
 */
package com.tuya.sdk.sigmesh.group;

import android.os.Handler;
import android.text.TextUtils;

import com.tuya.sdk.bluemesh.interior.LightTuyaCloudBlueMeshDevice;
import com.tuya.sdk.bluemesh.interior.TuyaBlueMeshStatusManager;
import com.tuya.sdk.bluemesh.mesh.TuyaBlueMeshCache;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.sigmesh.bean.TuyaSigMeshBean;
import com.tuya.smart.android.blemesh.api.ILightTuyaBlueMeshGroup;
import com.tuya.smart.home.sdk.api.IDevModel;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ILightTuyaDevicePlugin;
import com.tuya.smart.interior.device.bean.GroupIcon;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ILightTuyaGroup;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.ILightTuyaBlueMesh;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightTuyaSigMeshGroup extends TuyaSigMeshGroup implements ILightTuyaBlueMeshGroup {

    public static final String TAG = LightTuyaSigMeshGroup.class.getSimpleName();

    /**
     * Cloud-side group delegate: every cloud sync and pass-through call ends here, and it is set
     * only when the constructor finds the group bean.
     */
    public ILightTuyaGroup mTuyaLightBlueMeshGroup;

    public String mLocalId;

    public String mMeshId;

    public GroupBean mGroupBean;

    public ILightTuyaBlueMesh mTuyaLightBlueMesh;
    public LightTuyaSigMeshLocalGroup mLocalControl;

    /**
     * Maps a sub-device devId to the IDevModel of its gateway (parent id), filled lazily by
     * getLightDevModel.
     */
    public Map<String, IDevModel> gwLightDevModels = null;

    /**
     * Message code posted on lightHandler after a gateway accepts a command; the delay is computed
     * in operatorLightDevice.
     */
    public final static int WHAT_CONTROL_TIME_OUT = 1002;

    /**
     * Node ids of the latest accepted gateway add or remove; each accepted command replaces the
     * whole list.
     */
    public List<String> operatorLightDeviceList;

    /**
     * Only WHAT_CONTROL_TIME_OUT is posted to this handler here.
     */
    public Handler lightHandler;

    /**
     * The collections and the handler are read from the base class first, so they are set even if
     * the group bean lookup below fails.
     */
    public LightTuyaSigMeshGroup(long groupId) {
        super(groupId);
        gwLightDevModels = getGwDevModels();
        operatorLightDeviceList = getOperatorDeviceList();
        lightHandler = getHandler();
        GroupBean groupBean = PluginManager.service(ILightTuyaDevicePlugin.class).getDataInstance().getGroupBean(groupId);
        // When the data instance has no bean for groupId, construction stops here, and the cloud
        // delegate, mesh device, ids, bean and local control all stay null.
        if (null == groupBean) {
            final String error = groupId + "is not exist";
            return;
        }
        mTuyaLightBlueMeshGroup = PluginManager.service(ILightTuyaDevicePlugin.class).newGroupInstance(groupBean.getId());
        mTuyaLightBlueMesh = new LightTuyaCloudBlueMeshDevice(groupBean.getMeshId());
        mLocalId = groupBean.getLocalId();
        mMeshId = groupBean.getMeshId();
        mGroupBean = groupBean;
        // Local control addresses the group by mLocalId within mMeshId; the third argument is
        // passed through as the group address string.
        mLocalControl = new LightTuyaSigMeshLocalGroup(mLocalId, mMeshId, "FFFF");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void publishGroup(long homeId, final long groupId, final IResultCallback callback) {
        mTuyaLightBlueMeshGroup.publishGroup(homeId, groupId, callback);
    }

    @Override
    public void updateGroupName(long homeId, final long groupId, final String name, final IResultCallback callback) {
        mTuyaLightBlueMeshGroup.updateGroupName(homeId, groupId, name, callback);
    }

    @Override
    public void updateGroupIcon(long homeId, final long groupId, final String icon, final ITuyaResultCallback<String> callback) {
        mTuyaLightBlueMeshGroup.updateGroupIcon(homeId, groupId, icon, callback);
    }


    @Override
    public void getIconList(long homeId, final ITuyaResultCallback<ArrayList<GroupIcon>> callback) {
        mTuyaLightBlueMeshGroup.getIconList(homeId, callback);
    }

    /**
     * Dismisses the group along one of three routes. If the mesh is cached, every child is first
     * removed over the local mesh, and the cloud group is dismissed only if that succeeds. If the
     * mesh is not cached but all children are locally online, the cloud group is dismissed at
     * once. Otherwise each cloud-online gateway is told to drop the children, and the cloud
     * dismiss runs without waiting for their replies.
     */
    @Override
    public void lightingDismissGroup(final ITuyaResultCallback<Map> callback) {
        //获取组下的所有设备
        List<DeviceBean> childDevices = PluginManager.service(ILightTuyaDevicePlugin.class).getDataInstance().getGroupDeviceList(mGroupBean.getId());
        //离组以后触发callback
        final ITuyaResultCallback dismissCallback = new ITuyaResultCallback<Map>() {
            @Override
            public void onSuccess(Map result) {
                if (null != callback) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (null != callback) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        };
        // Only the presence of the mesh in the cache is checked here, whereas the add and remove
        // paths also require a provisioned node.
        if (TuyaBlueMeshCache.getInstance().getTuyaSigMesh(mMeshId) != null) {
            //本地移除组下所有设备，成功后再解散云端分组
            mLocalControl.removeAllDevice(childDevices, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (null != callback) {
                        callback.onError(code, error);
                    }
                }

                @Override
                public void onSuccess() {
                    mTuyaLightBlueMeshGroup.lightingDismissGroup(dismissCallback);
                }
            });

        } else {
            // An empty child list also passes this check, so the cloud group is then dismissed
            // directly.
            if (isAllDeviceLocalOnline(childDevices)) {
                mTuyaLightBlueMeshGroup.lightingDismissGroup(dismissCallback);
            } else {
                //通过网关把设备移出分组，不等待结果，直接解散云端分组
                List<String> devIds = new ArrayList<>();
                // The list holds the node id of every child, online or not, and the same list is
                // sent to each gateway.
                for (int i = 0; i < childDevices.size(); i++) {
                    devIds.add(childDevices.get(i).getNodeId());
                }
                for (Map.Entry<String, DeviceBean> entry : getGwDeviceBySubOnline(childDevices).entrySet()) {
                    IDevModel lightDevModel = getLightDevModel(entry.getValue());
                    if (null != lightDevModel) {
                        // The callbacks are empty, so a gateway failure does not stop the dismiss.
                        // A gateway that accepts the command still records the ids and schedules
                        // the timeout in operatorLightDevice.
                        operatorLightDevice(lightDevModel, devIds, false, new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                            }

                            @Override
                            public void onSuccess() {
                            }
                        });
                    }
                }
                // Runs right after the gateway commands are issued, not after their replies.
                mTuyaLightBlueMeshGroup.lightingDismissGroup(dismissCallback);
            }
        }
    }

    /**
     * 获取云端在线的子设备，按网关ID归类
     * @param devices 全部设备
     * @return 以网关ID为键的子设备集合
     */
    private Map<String, DeviceBean> getGwDeviceBySubOnline(List<DeviceBean> devices) {
        // Keeps one entry per gateway: when two cloud-online children share a parent, the later
        // one in the list replaces the earlier. This is enough because the value is only used to
        // reach that gateway's model.
        Map<String, DeviceBean> subOnlineMap = new HashMap<>();
        for (int i = 0; i < devices.size(); i++) {
            DeviceBean deviceBean = devices.get(i);
            boolean isOnline = TuyaBlueMeshStatusManager.getInstance().getMeshDeviceCloudStatus(mMeshId, deviceBean.getDevId());
            if (isOnline) {
                subOnlineMap.put(deviceBean.getParentId(), deviceBean);
            }
        }
        return subOnlineMap;
    }

    /**
     * Looks in gwLightDevModels by devId first. On a miss, the parent's model is fetched from the
     * plugin and cached only when the sub-device is cloud online. Null comes back when the plugin
     * is missing, the parent id is empty or the sub-device is offline.
     */
    private IDevModel getLightDevModel(DeviceBean subDeviceBean) {
        if (subDeviceBean == null) {
            return null;
        }
        IDevModel lightDevModel = gwLightDevModels.get(subDeviceBean.getDevId());
        if (lightDevModel == null) {
            if (null != PluginManager.service(ILightTuyaDevicePlugin.class) && !TextUtils.isEmpty(subDeviceBean.getParentId())) {
                boolean isOnline = TuyaBlueMeshStatusManager.getInstance().getMeshDeviceCloudStatus(mMeshId, subDeviceBean.getDevId());
                if (isOnline) {
                    lightDevModel = PluginManager.service(ILightTuyaDevicePlugin.class).getDevModel(TuyaSdk.getApplication(), subDeviceBean.getParentId());
                    // If the stored model is null, the next call misses the cache and looks it up
                    // again.
                    gwLightDevModels.put(subDeviceBean.getDevId(), lightDevModel);
                }
            }
        }
        return lightDevModel;
    }


    /**
     * 判断分组下的设备是否都本地在线
     *
     * @param childDevices 当前分组下的所有设备
     * @return 所有设备都本地在线时为true
     */
    private boolean isAllDeviceLocalOnline(List<DeviceBean> childDevices) {
        // Stops at the first child that is not locally online; an empty list yields true.
        for (int i = 0; i < childDevices.size(); i++) {
            DeviceBean deviceBean = childDevices.get(i);
            if (!deviceBean.getIsLocalOnline()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sends a ZigBee group add or remove for the given node ids to one gateway under mLocalId. A
     * rejection goes straight to the caller's onError. On acceptance the caller's callback is not
     * invoked here; it is handed to setOperatorGroupCallback, the ids replace
     * operatorLightDeviceList, and a timeout is scheduled.
     */
    private void operatorLightDevice(IDevModel lightDevModel, final List<String> devids, boolean isAdd, final IResultCallback callback) {
        IResultCallback operatorCallback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                setOperatorGroupCallback(callback);
                operatorLightDeviceList.clear();
                operatorLightDeviceList.addAll(devids);
                // The wait grows with the batch at 6000 ms per id plus 9000 ms, so one id waits
                // 15000 ms and three ids wait 27000 ms.
                lightHandler.sendEmptyMessageDelayed(WHAT_CONTROL_TIME_OUT, devids.size() * 6000 + 9000);
            }
        };
        if (isAdd) {
            lightDevModel.addZigBeeGroup(devids, mLocalId, operatorCallback);
        } else {
            lightDevModel.removeZigBeeGroup(devids, mLocalId, operatorCallback);
        }
    }

    /**
     * Adds one device on the mesh first and then in the cloud. The local route is used when the
     * mesh is cached with a provisioned node and the device is locally online. Otherwise the
     * gateway route is used when device and parent are cloud online and a gateway model is found.
     * Every other case fails with 13006 and nothing is sent.
     */
    @Override
    public void addLightingDevice(final String devId, final IResultCallback callback) {
        DeviceBean deviceBean = mTuyaLightBlueMesh.getMeshSubDevBean(devId);
        if (deviceBean == null) {
            if (callback != null) {
                callback.onError("11002", "device is remove");
            }
            return;
        }

        // The cloud sync runs only after the mesh or gateway step reports success. Error code 5
        // from that step reaches the caller as 13015, and every other code passes through
        // unchanged.
        final IResultCallback operatorCallback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    if ("5".equals(code)) {
                        callback.onError("13015", error);
                    } else {
                        callback.onError(code, error);
                    }
                }
            }

            @Override
            public void onSuccess() {
                //设备加组成功以后再同步到云端
                mTuyaLightBlueMeshGroup.addLightingDevice(devId, callback);
            }
        };
        TuyaSigMeshBean tuyaSigMeshBean = TuyaBlueMeshCache.getInstance().getTuyaSigMesh(mMeshId);
        // A locally offline device in a provisioned mesh falls back to the gateway route.
        if (tuyaSigMeshBean != null && tuyaSigMeshBean.getProvisionedMeshNode() != null) {
            if (deviceBean.getIsLocalOnline()) {
                mLocalControl.addDevice(devId, operatorCallback);
            } else {
                if (isCloudOnline(deviceBean)) {
                    IDevModel lightDevModel = getLightDevModel(deviceBean);
                    if (null != lightDevModel) {
                        List<String> devids = new ArrayList<>();
                        devids.add(deviceBean.getNodeId());
                        operatorLightDevice(lightDevModel, devids, true, operatorCallback);
                    } else if (callback != null) {
                        callback.onError("13006", "mesh_off_line");
                    }
                } else {
                    if (callback != null) {
                        callback.onError("13006", "mesh_off_line");
                    }
                }
            }
        } else {
            // Without a cached provisioned mesh, the local route is skipped even for a locally
            // online device, and only the gateway route is tried.
            if (isCloudOnline(deviceBean)) {
                IDevModel lightDevModel = getLightDevModel(deviceBean);
                if (null != lightDevModel) {
                    List<String> devids = new ArrayList<>();
                    devids.add(deviceBean.getNodeId());
                    operatorLightDevice(lightDevModel, devids, true, operatorCallback);
                } else if (callback != null) {
                    callback.onError("13006", "mesh_off_line");
                }
            } else {
                if (callback != null) {
                    callback.onError("13006", "mesh_off_line");
                }
            }
        }

    }

    /**
     * Same route choice, error mapping and cloud-after-mesh order as addLightingDevice, but it
     * removes locally through removeDevice and through the gateway with a ZigBee group removal.
     */
    @Override
    public void removeLightingDevice(final String devId, final IResultCallback callback) {
        DeviceBean deviceBean = mTuyaLightBlueMesh.getMeshSubDevBean(devId);
        if (deviceBean == null) {
            if (callback != null) {
                callback.onError("11002", "device is remove");
            }
            return;
        }
        final IResultCallback operatorCallback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    if ("5".equals(code)) {
                        callback.onError("13015", error);
                    } else {
                        callback.onError(code, error);
                    }
                }
            }

            @Override
            public void onSuccess() {
                //设备离组成功以后再同步到云端
                mTuyaLightBlueMeshGroup.removeLightingDevice(devId, callback);
            }
        };
        TuyaSigMeshBean tuyaSigMeshBean = TuyaBlueMeshCache.getInstance().getTuyaSigMesh(mMeshId);
        if (tuyaSigMeshBean != null && tuyaSigMeshBean.getProvisionedMeshNode() != null) {
            if (deviceBean.getIsLocalOnline()) {
                mLocalControl.removeDevice(devId, operatorCallback);
            } else {
                if (isCloudOnline(deviceBean)) {
                    IDevModel lightDevModel = getLightDevModel(deviceBean);
                    if (null != lightDevModel) {
                        List<String> devids = new ArrayList<>();
                        devids.add(deviceBean.getNodeId());
                        operatorLightDevice(lightDevModel, devids, false, operatorCallback);
                    } else if (callback != null) {
                        callback.onError("13006", "mesh_off_line");
                    }
                } else {
                    if (callback != null) {
                        callback.onError("13006", "mesh_off_line");
                    }
                }
            }
        } else {
            if (isCloudOnline(deviceBean)) {
                IDevModel lightDevModel = getLightDevModel(deviceBean);
                if (null != lightDevModel) {
                    List<String> devids = new ArrayList<>();
                    devids.add(deviceBean.getNodeId());
                    operatorLightDevice(lightDevModel, devids, false, operatorCallback);
                } else if (callback != null) {
                    callback.onError("13006", "mesh_off_line");
                }
            } else {
                if (callback != null) {
                    callback.onError("13006", "mesh_off_line");
                }
            }
        }
    }

    /**
     * Repeats removeLightingDevice step for step, and its cloud sync also calls the delegate's
     * removeLightingDevice.
     */
    @Override
    public void removeDevice(String devId, IResultCallback callback) {
        DeviceBean deviceBean = mTuyaLightBlueMesh.getMeshSubDevBean(devId);
        if (deviceBean == null) {
            if (callback != null) {
                callback.onError("11002", "device is remove");
            }
            return;
        }
        final IResultCallback operatorCallback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    if ("5".equals(code)) {
                        callback.onError("13015", error);
                    } else {
                        callback.onError(code, error);
                    }
                }
            }

            @Override
            public void onSuccess() {
                //设备离组成功以后再同步到云端
                mTuyaLightBlueMeshGroup.removeLightingDevice(devId, callback);
            }
        };
        TuyaSigMeshBean tuyaSigMeshBean = TuyaBlueMeshCache.getInstance().getTuyaSigMesh(mMeshId);
        if (tuyaSigMeshBean != null && tuyaSigMeshBean.getProvisionedMeshNode() != null) {
            if (deviceBean.getIsLocalOnline()) {
                mLocalControl.removeDevice(devId, operatorCallback);
            } else {
                if (isCloudOnline(deviceBean)) {
                    IDevModel lightDevModel = getLightDevModel(deviceBean);
                    if (null != lightDevModel) {
                        List<String> devids = new ArrayList<>();
                        devids.add(deviceBean.getNodeId());
                        operatorLightDevice(lightDevModel, devids, false, operatorCallback);
                    } else if (callback != null) {
                        callback.onError("13006", "mesh_off_line");
                    }
                } else {
                    if (callback != null) {
                        callback.onError("13006", "mesh_off_line");
                    }
                }
            }
        } else {
            if (isCloudOnline(deviceBean)) {
                IDevModel lightDevModel = getLightDevModel(deviceBean);
                if (null != lightDevModel) {
                    List<String> devids = new ArrayList<>();
                    devids.add(deviceBean.getNodeId());
                    operatorLightDevice(lightDevModel, devids, false, operatorCallback);
                } else if (callback != null) {
                    callback.onError("13006", "mesh_off_line");
                }
            } else {
                if (callback != null) {
                    callback.onError("13006", "mesh_off_line");
                }
            }
        }
    }

    //父设备与子设备都云端在线时为true
    @Override
    public boolean isCloudOnline(DeviceBean deviceBean) {
        // Besides either side being offline, the result is also false when the plugin is missing,
        // the parent id is empty or the parent bean is not found.
        boolean isOnline = false;
        if (null != PluginManager.service(ILightTuyaDevicePlugin.class) && !TextUtils.isEmpty(deviceBean.getParentId())) {
            DeviceBean parentBean = PluginManager.service(ILightTuyaDevicePlugin.class).getDataInstance().getDeviceBean(deviceBean.getParentId());
            if (null != parentBean && parentBean.isCloudOnline() && deviceBean.isCloudOnline()) {
                isOnline = true;
            }
        }
        return isOnline;
    }
}
