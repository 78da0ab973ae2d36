/*
 * Keeps one shared SIG mesh session for the current home and routes mesh events to per-device
 * listeners. startClient2 picks the first SIG mesh of the current home when none is set, hands it
 * to initMesh2, and starts the mesh client only when that mesh has devices. refreshOnlineStatus
 * either asks a connected client for online states or falls back to startClient2. initMesh2 and
 * destroyMesh2 share the sigMeshBean and blueMeshDevice fields, and initMesh2 tears down a
 * previous mesh before taking a new one. meshDevListener resolves node ids to device beans and
 * forwards each event to the listener stored in devListeners under that device id.
 */
package com.tuya.smart.common.light;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlueMeshManager {
    /**
     * Mesh currently initialized; it is null until initMesh2 accepts a mesh and again after
     * destroyMesh2, and startClient2 treats null as the signal to look one up.
     */
    public SigMeshBean sigMeshBean;
    /**
     * Maps a device id to its listener; one listener per id, so a later addDevListener for the
     * same id replaces the earlier one.
     */
    public Map<String, IDevListener> devListeners = new HashMap<>();

    public BlueMeshManager() {
        new Handler();
    }

    /**
     * Returns the single instance held by InstanceHolder, created when that holder class is first
     * used.
     */
    public static BlueMeshManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void stopSearch2() {
        TuyaLightSdk.getTuyaSigMeshClient().stopSearch();
    }

    public void stopClient2() {
        TuyaLightSdk.getTuyaSigMeshClient().stopClient();
    }

    public void startClient2() {
        String logMessage = "startClient mSigMeshBean = " + sigMeshBean;
        Application app = TuyaSdk.getApplication();
        // Returns at once when the app's resource flag turns mesh support off.
        if (!app.getResources().getBoolean(R.bool.is_need_blemesh_support)) {
            return;
        }
        // Both Bluetooth permissions must be granted, otherwise nothing is started.
        boolean isHavePermission = PermissionUtils2.hasPermission("android.permission.BLUETOOTH_ADMIN", TuyaSdk.getApplication()) && PermissionUtils2.hasPermission("android.permission.BLUETOOTH", TuyaSdk.getApplication());
        if (!isHavePermission) {
            return;
        }
        // With no mesh yet, the first SIG mesh of the current home is used; a home id of 0 counts
        // as no home, so tempMesh stays null and the method returns.
        if (sigMeshBean == null) {
            SigMeshBean tempMesh = null;
            String homeIdMessage = "FamilyManager.getInstance().getCurrentHomeId() = " + CurrentHomeHelper.getInstance().getCurrentHomeId();

            if (CurrentHomeHelper.getInstance().getCurrentHomeId() != 0) {
                ITuyaHome tuyaHome = TuyaLightSdk.newHomeInstance(CurrentHomeHelper.getInstance().getCurrentHomeId());
                if (tuyaHome.getHomeBean() == null) {
                    return;
                }
                List<SigMeshBean> meshBeanList = tuyaHome.getHomeBean().getSigMeshList();
                if (meshBeanList != null && !meshBeanList.isEmpty()) {
                    tempMesh = meshBeanList.get(0);
                }
            }
            if (tempMesh == null) {
                return;
            }
            initMesh2(tempMesh);
            // initMesh2 leaves sigMeshBean null when the mesh id is empty, hence this second
            // check.
            if (sigMeshBean == null) {
                return;
            }
        }
        // The client is not started for a mesh that has no devices.
        List<DeviceBean> devices = TuyaLightSdk.getDataInstance().getMeshDeviceList(sigMeshBean.getMeshId());
        if (devices == null || devices.isEmpty()) {
            return;
        }

        // 2 * 60 * 1000L evaluates to 120000, two minutes in milliseconds, passed as the second
        // argument of startClient.
        TuyaLightSdk.getTuyaSigMeshClient().startClient(sigMeshBean, 2 * 60 * 1000L);
    }

    public void refreshOnlineStatus() {
        // When the client reports CONNECTED, the current mesh device queries every node's online
        // state locally with a null callback; in any other status the client is started again.
        if (TuyaLightSdk.getTuyaSigMeshClient().getStatus() == MeshClientStatusEnum.CONNECTED) {
            if (blueMeshDevice != null) {
                blueMeshDevice.queryAllOnLineStatusByLocal(null);
            }
        } else {
            startClient2();

        }
    }

    /**
     * Created by initMesh2 for sigMeshBean; meshDevListener uses it to resolve node ids to device
     * beans.
     */
    public ITuyaBlueMeshDevice blueMeshDevice;

    public void initMesh2(SigMeshBean mesh) {
        String logMessage = "initMesh mSigMeshBean = " + sigMeshBean;
        // An existing mesh is destroyed only when a replacement is given, so a null argument
        // leaves the current mesh in place.
        if (sigMeshBean != null && mesh != null) {
            destroyMesh2();
        }
        // A mesh with an empty id is rejected even after the old mesh was destroyed above, leaving
        // no mesh set.
        if (mesh == null || TextUtils.isEmpty(mesh.getMeshId())) {
            return;
        }

        sigMeshBean = mesh;
        blueMeshDevice = TuyaLightSdk.newSigMeshDeviceInstance(mesh.getMeshId());
        // The listener is registered before the client's initMesh call.
        blueMeshDevice.registerMeshDevListener(meshDevListener);

        TuyaLightSdk.getTuyaSigMeshClient().initMesh(sigMeshBean.getMeshId(), SdkGlobals.debugMode);
    }

    public void destroyMesh2() {
        // Tears down in order: the client's mesh, then the device's listener and the device, then
        // clears sigMeshBean and stops the client.
        if (sigMeshBean != null) {
            TuyaLightSdk.getTuyaSigMeshClient().destroyMesh(sigMeshBean.getMeshId());
        }
        if (blueMeshDevice != null) {
            blueMeshDevice.unRegisterMeshDevListener();
            blueMeshDevice.onDestroy();
        }
        sigMeshBean = null;
        stopClient2();
    }

    /**
     * Registered on each mesh device in initMesh2; events for ids with no entry in devListeners
     * are dropped.
     */
    public IMeshDevListener meshDevListener = new IMeshDevListener() {

        @Override
        public void onRemoved(String id) {
            String logMessage = "onRemoved:" + id;
            IDevListener devListener = devListeners.get(id);
            if (devListener != null) {
                devListener.onRemoved(id);
            }
        }

        @Override
        public void onStatusChanged(List<String> nodeOnList, List<String> nodeNoLineList, String routeId) {
            if (nodeOnList != null) {

                String logMessage = "onStatusChanged  onLine:" + nodeOnList.toString();
            }
            if (nodeNoLineList != null) {
                String logMessage = "onStatusChanged  offline:" + nodeNoLineList.toString();

            }
            // Both lists go through the same path: each node is resolved to its device bean and
            // notified with the bean's own isOnline flag, not with the list it arrived in; nodes
            // with no bean are skipped.
            if (nodeOnList != null) {
                for (String node : nodeOnList) {
                    DeviceBean deviceBean = blueMeshDevice.getMeshSubDevBeanByNodeId(node);
                    if (deviceBean != null) {
                        notifyDeviceStatus(deviceBean, deviceBean.getIsOnline());
                    }
                }
            }

            if (nodeNoLineList != null) {
                for (String node : nodeNoLineList) {
                    DeviceBean deviceBean = blueMeshDevice.getMeshSubDevBeanByNodeId(node);
                    if (deviceBean != null) {
                        notifyDeviceStatus(deviceBean, deviceBean.getIsOnline());
                    }
                }
            }
        }

        @Override
        public void onDevInfoUpdate(String id) {
            String logMessage = "onDevInfoUpdate:" + id;
            IDevListener devListener = devListeners.get(id);
            if (devListener != null) {
                devListener.onDevInfoUpdate(id);
            }
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {

        }

        @Override
        public void onRawDataUpdate(byte[] dps) {

        }

        @Override
        public void onDpUpdate(String nodeId, String dpStr, boolean isRemote) {
            // Data point updates are ignored while no mesh is initialized.
            if (sigMeshBean == null) {
                return;
            }
            DeviceBean deviceBean = blueMeshDevice.getMeshSubDevBeanByNodeId(nodeId);
            if (deviceBean != null) {
                // The event carries only a node id, so the listener is looked up by the resolved
                // bean's device id.
                IDevListener devListener = devListeners.get(deviceBean.getDevId());
                if (devListener != null) {
                    devListener.onDpUpdate(deviceBean.getDevId(), dpStr);
                }
            }
        }
    };

    public final void notifyDeviceStatus(DeviceBean deviceBean, boolean isOnline) {
        if (deviceBean.isBleMeshWifi()) {
            // wifi id，当作wifi上/下线通知
            IDevListener devListener = devListeners.get(deviceBean.getDevId());
            if (devListener != null) {
                devListener.onStatusChanged(deviceBean.getDevId(), isOnline);
            }

            // 同时发出子设备状态
            List<DeviceBean> subDevList = TuyaLightSdk.getDataInstance().getSubDeviceBean(deviceBean.getDevId());
            // Each sub-device receives the same isOnline value as its parent device.
            for (DeviceBean bean : subDevList) {
                devListener = devListeners.get(bean.getDevId());
                if (devListener != null) {
                    devListener.onStatusChanged(bean.getDevId(), isOnline);
                }
            }

        } else {
            // 普通子设备
            IDevListener devListener = devListeners.get(deviceBean.getDevId());
            if (devListener != null) {
                devListener.onStatusChanged(deviceBean.getDevId(), isOnline);
            }
        }
    }

    public void addDevListener(String id, IDevListener
            devListener) {
        devListeners.put(id, devListener);
    }

    public void removeDevListener(String id, IDevListener devListener) {
        IDevListener old = devListeners.get(id);
        // Removes the entry only when the stored listener equals the given one, so a caller
        // holding a listener that was replaced by addDevListener cannot remove the newer one.
        if (old != null && devListener.equals(old)) {
            devListeners.remove(id);
        }
    }

    public static class InstanceHolder {

        public static BlueMeshManager instance = new BlueMeshManager();

        public static BlueMeshManager getInstance() {
            return instance;
        }
    }
}
