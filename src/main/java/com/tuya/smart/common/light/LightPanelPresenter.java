/*
 * Connects a React Native light panel to one Bluetooth mesh node and keeps the two in step in both
 * directions. The constructor looks up the device bean in the SDK data cache and creates the mesh
 * and device handles. It registers a mesh listener that forwards dp reports, online and offline
 * changes and removals to the panel through mManager, then seeds the online state, queries the
 * node and starts an upgrade check. It also registers a gateway sub-device listener when the
 * device is sig-mesh-wifi. Panel commands come in through send and getDp and are published to the
 * node over the mesh, and deviceStatusSynced ties the status query to the online and offline
 * events.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.activity.MeshAlarmActivity;
import com.tuya.smart.bluemesh.activity.MeshOtaUpdateActivity;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.panel.base.presenter.RNPanelPresenter;
import com.tuya.smart.panel.newota.activity.OTAUpdateActivity;
import com.tuya.smart.panel.newota.manager.OTABaseCheckManager;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Panel presenter whose handles and listeners live from construction until onDestroy, which
 * releases them in a fixed order.
 */
public class LightPanelPresenter extends RNPanelPresenter {
    /**
     * General device handle, used for dp queries, property reads and writes, and released in
     * onDestroy.
     */
    public ITuyaDevice tuyaDevice;
    public final String devId;
    /**
     * Never null once the constructor has run: it is set to the empty string when the bean is
     * missing or has no mesh id.
     */
    public String meshId;
    public ITuyaBlueMeshDevice blueMeshDevice;
    /**
     * Set only by initGateWay, so it stays null for devices that are not sig-mesh-wifi; onDestroy
     * checks for that.
     */
    public ITuyaGateway gateway;
    /**
     * Snapshot taken once at construction. The listener callbacks, send, getDp and
     * publishDpsToPanel use it, while getTitle, getDevInfo and initUpgrade read the cache again
     * each time.
     */
    public DeviceBean deviceBean;



    public LightPanelPresenter(Activity activity, String devId) {

        super(activity);
        this.devId = devId;
        // The bean can be null when the id is not in the cache; the rest of the constructor
        // handles that case with the early return below.
        deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            meshId = deviceBean.getMeshId();
        }
        if (meshId == null) {
            meshId = "";
        }

        // The mesh handle must exist before the listener is registered on it and before
        // requestDeviceInfo uses it.
        blueMeshDevice = TuyaLightSdk.newSigMeshDeviceInstance(meshId);
        tuyaDevice = TuyaLightSdk.newDeviceInstance(devId);
        String message = "devId:" + devId + "  mMeshId:" + meshId;


        blueMeshDevice.registerMeshDevListener(new IMeshDevListener() {
            @Override
            public void onDpUpdate(String nodeId, String dataStr, boolean needTransferDp) {
                String message = "nodeId:" + nodeId + " now nodeId:" + deviceBean.getNodeId() + "  dps:" + dataStr;
                // Reports from other nodes in the same mesh arrive here too, so only those whose
                // node id matches this device reach the panel.
                if (deviceBean.getNodeId().equals(nodeId)) {
                    if(needTransferDp) {
                        publishDpsToPanel(dataStr);
                    }else {
                        publishDpsToPanel(dataStr);
                    }
                }
            }

            @Override
            public void onNetworkStatusChanged(String meshId, boolean status) {
                // Status changes for other meshes are ignored. A link of the mesh coming up lets an
                // unsynced node be asked again, as its coming online does.
                if(TextUtils.equals(meshId, getMeshId())) {
                    getNetworkManager().updateNetworkStatus(status);
                    if (status && !deviceStatusSynced) refreshDeviceInfo();
                }
            }

            @Override
            public void onRemoved(String removeId) {
                String message = "onRemoved currentId:" + getDevId() + "  removeId" + removeId;
                // When this device itself is removed, a dialog is opened through the router only
                // if no DeviceRemovedEvent has already arrived and the activity is still alive.
                // This avoids a second prompt while the screen is closing.
                if (removeId.equals(getDevId())) {
                    if(!hasReceivedEvent && !activity.isFinishing()) {
                        DialogRequest request = new DialogRequest(getHostActivity(), "home");
                        request.addParam("event_type", "show_dialog");
                        request.addParam("dialog_id", "devRemove");
                        request.addParam("dialog_txt", getTextActivity().getString(R.string.device_has_unbinded));
                        PanelRouter.open(request);
                    }
                } else {
                    // For a ble-mesh-wifi gateway, removal of any other id is reported to the
                    // panel as a sub-device change tagged "rm", with no device info attached.
                    if (deviceBean.isBleMeshWifi()) {
                        String publishMessage = "publishSubDevAddOrRemove " + removeId;
                        getPanelManager().notifySubDeviceChange(removeId, "rm", null);
                    }
                }
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                // Only info updates for this device id trigger a fresh status query.
                if (getDevId().equals(devId)) {
                    getStatusManager().refreshDeviceInfo();
                }
            }

            @Override
            public void onRawDataUpdate(byte[] bytes) {

            }

            @Override
            public void onStatusChanged(List<String> onlineNodeId, List<String> offlineNodeId,String meshId) {
                // Reads the cache again rather than the snapshot, so the online flag and node id
                // reflect the latest data; if the device has left the cache the event is dropped.
                DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(getDevId());
                if(deviceBean == null) {
                    return;
                }
                if(onlineNodeId != null) {
                    for (String nodeId: onlineNodeId) {
                        if(TextUtils.equals(deviceBean.getNodeId(), nodeId)) {
                            String message = "notify panel online:" + deviceBean.getIsOnline();
                            // The online state comes from LightDeviceUtils rather than the raw
                            // flag. A node that comes back before any status query has succeeded
                            // is queried again.
                            getStatusManager().updateOnlineStatus(LightDeviceUtils.isDeviceOnline(deviceBean));
                            if(!deviceStatusSynced) {
                                refreshDeviceInfo();
                            }
                        }
                    }
                }

                if (offlineNodeId != null) {
                    for (String nodeId: offlineNodeId) {
                        if(TextUtils.equals(deviceBean.getNodeId(), nodeId)) {
                            String message = "notify panel online:" + deviceBean.getIsOnline();
                            // Clearing the flag here makes the node's next online event run a
                            // fresh status query.
                            deviceStatusSynced = false;
                            getOfflineStatusManager().updateOnlineStatus(deviceBean.getIsOnline());
                        }
                    }
                }
            }
        });
        // Without a bean there is no initial online state, no status query, no upgrade check and
        // no gateway listener; only the mesh listener stays registered.
        if (deviceBean == null) {
            return;
        }
        String requestMessage = "requestDeviceInfo  " + deviceBean.getIsOnline();
        // Gives the panel a starting online state at once, before the asynchronous status query
        // returns.
        mManager.updateOnlineStatus(deviceBean.getIsOnline());
        requestDeviceInfo();

        // Any throwable from the upgrade setup is swallowed, so construction still goes on to the
        // gateway setup.
        try {
            initUpgrade();
        } catch (Throwable e) {
        }

        if (deviceBean.isSigMeshWifi()) {
            initGateWay();
        }
    }

    /**
     * Shared by requestDeviceInfo, which sets it, and the mesh listener, which clears it on
     * offline and reads it on online or network-up. A query is repeated only while it is false.
     */
    public boolean deviceStatusSynced = false;

    @Override
    public void getDp(String dpCode, IResultCallback callback) {
        // Builds a one-key map with a null value; WriteMapNullValue keeps the null, so a dpCode of
        // "20" is published as {"20":null}.
        LinkedHashMap<String, Object> devMap = new LinkedHashMap<>();
        devMap.put(dpCode, null);
        blueMeshDevice.publishDps(deviceBean.getNodeId(), deviceBean.getCategory(), JSON.toJSONString(devMap, SerializerFeature.WriteMapNullValue), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                String message = "rn send onError :" + code + "  " + error;
                callback.onError(code, error);
                // Every error is passed on to the caller. Code 13002 also marks the device offline
                // on the panel.
                if (code.equals("13002")) {
                    getDpErrorManager().updateOnlineStatus(false);
                }
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }


    @Override
    public void send(String s, IResultCallback callback) {
        String message = "rn sendCommand:" + s + "  nodeId" + deviceBean.getNodeId();

        // Virtual devices have no mesh node, so the dps are echoed straight to the panel and
        // nothing is published.
        if (deviceBean.isVirtual()) {
            mManager.updateDps(s);
            return;
        }

        // LinkedHashMap keeps the panel's key order, and that order is kept in the payload
        // published below.
        LinkedHashMap<String, Object> serviceDpsMap = JSON.parseObject(s, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        Map<String, SchemaBean> schemaMap = deviceBean.getSchemaMap();
        // A work_mode value equal to the current one is echoed back to the panel instead of being sent to the device
        for (Map.Entry<String, Object> item : serviceDpsMap.entrySet()) {
            String key = item.getKey();
            // Keys are dp ids looked up in the schema. Only the first key whose schema code is
            // work_mode is examined, because the break follows whether or not it was removed.
            if (TextUtils.equals("work_mode", schemaMap.get(key).getCode())) {
                // Compares against the cached dps rather than the snapshot. For example, if the
                // panel sends {"2":"white"}, dp 2 has code work_mode and the cache holds "white",
                // the panel gets {"2":"white"} back, the key is dropped and the map is left empty.
                DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(devId);
                if (deviceBean != null) {
                    if (TextUtils.equals((String) item.getValue(), (String) deviceBean.getDps().get(key))) {
                        LinkedHashMap<String, Object> newMap = new LinkedHashMap<>();
                        newMap.put(key, item.getValue());
                        mManager.updateDps(new JSONObject(newMap).toJSONString());
                        serviceDpsMap.remove(key);
                    }
                }
                break;
            }
        }

        // When every key was consumed by the work_mode echo, the caller gets success without any
        // mesh traffic.
        if (serviceDpsMap.size() == 0) {
            callback.onSuccess();
            return;
        }

        // The remaining keys are published with their null values kept, addressed by node id and
        // category.
        String services = JSON.toJSONString(serviceDpsMap, SerializerFeature.WriteMapNullValue);
        blueMeshDevice.publishDps(deviceBean.getNodeId(), deviceBean.getCategory(), services, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                String message = "rn send onError :" + code + "  " + error;
                callback.onError(code, error);
                // Same error handling as getDp: code 13002 also turns the panel offline.
                if (code.equals("13002")) {
                    getSendErrorManager().updateOnlineStatus(false);
                }
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });

    }

    @Override
    public void sendByInternet(String s, IResultCallback callback) {

    }

    @Override
    public void sendByIntranet(String s, IResultCallback callback) {

    }

    @Override
    public void getDpsInfo(List<Integer> dpIds, IResultCallback callback) {
        // Without a device handle this returns without doing anything.
        if (tuyaDevice != null) {
            tuyaDevice.getInitiativeQueryDpsInfoWithDpsArray(dpIds, callback);
        }
    }

    @Override
    public Object getDevInfo() {
        // Reads the cache on every call, so a device removed since construction yields null
        // instead of stale data.
        DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return null;
        }
        return getDevInfo(deviceBean);
    }

    @Override
    public void getDeviceProperty(IPropertyCallback<Map> callBack) {
        tuyaDevice.getDeviceProperty(callBack);
    }

    @Override
    public void saveDeviceProperty(String dataStr, String password, IResultCallback callback) {
        tuyaDevice.saveDeviceProperty(dataStr, password, callback);
    }

    @Override
    public String getTitle() {
        DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(devId);
        return deviceBean != null ? deviceBean.getName():"";
    }

    @Override
    public void gotoMoreActivity() {
        PanelMoreActivity.gotPanelMoreActivity(getHostActivity(), getMenuType(), devId, getTitle(), -1L);
    }

    @Override
    public int getMenuType() {
        // Sharing is checked first, so a shared device returns 4 even when it supports groups;
        // otherwise 6 if groups are supported and 8 if not.
        if (isShare()) {
            return 4;
        }
        if (deviceBean.isSupportGroup()) {
            return 6;
        }
        return 8;
    }

    @Override
    public void gotoAlarmActivity(String meshId) {

    }

    @Override
    public void gotoDpAlarmActivity(String dpId, String taskName, int repeatMode, int titleBackgroundColor) {
        Intent intent = new Intent(mContext, MeshAlarmActivity.class);
        // This device's id fills both the gateway and device extras, and the mesh id is added so
        // the alarm screen can address the mesh.
        intent.putExtra("extra_gwid", devId);
        intent.putExtra("extra_devid", devId);
        intent.putExtra("extra_dp", dpId);
        intent.putExtra("extra_task_name", taskName);
        intent.putExtra("extra_repeat_mode", repeatMode);
        intent.putExtra("extra_title_background_color", titleBackgroundColor);
        intent.putExtra("extra_mesh_id", meshId);
        ActivityNavigator.navigate(mContext, intent, 0, false);
    }

    /**
     * Creates the gateway handle for this device id and registers a listener that maps sub-device
     * events to panel updates, resolving node ids to device ids through the cache.
     */
    public final void initGateWay() {
        this.gateway = TuyaLightSdk.newGatewayInstance(devId);
        ISubDevListener subDevListener = new ISubDevListener() {
            @Override
            public void onSubDevDpUpdate(String cid, String dpStr) {
                String message = "onSubDevDpUpdate() called with: cid = [" + cid + "], dpStr = [" + dpStr + "]";
                // cid is a node id resolved against this gateway. Unknown nodes are ignored.
                DeviceBean subDeviceBeanByNodeId = TuyaLightSdk.getDataInstance().getSubDeviceBeanByNodeId(getDevId(), cid);
                if (subDeviceBeanByNodeId != null) {
                    String subId = subDeviceBeanByNodeId.getDevId();
                    // A 433 gateway's sub-device dps go through the dedicated 433 update; all
                    // others use the generic sub-device dp update.
                    if (TuyaLightSdk.getDataInstance().getDeviceBean(getDevId()).is433Wifi()) {
                        getGatewayManager().update433SubDeviceDps(subId, dpStr);
                    } else {
                        getSubDevDpManager().updateSubDeviceDps(subId, dpStr);
                    }
                }
            }

            @Override
            public void onSubDevRemoved(String devId) {
                String message = "onSubDevRemoved() called with: devId = [" + devId + "]";
                // Looks up the removed id in the cache so that its info, if still present, goes
                // with the "rm" notice.
                DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(devId);
                getRemovedSubDevManager().notifySubDeviceChange(devId, "rm", getDevInfo(deviceBean));
            }

            @Override
            public void onSubDevInfoUpdate(String devId) {
                String message = "onSubDevInfoUpdate() called with: devId = [" + devId + "]";
                DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(devId);
                getSubDevInfoManager().updateSubDeviceInfo(devId, getDevInfo(deviceBean));
            }

            @Override
            public void onSubDevAdded(String devId) {
                String message = "onSubDevAdded() called with: devId = [" + devId + "]";
                DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(devId);
                getSubDevAddManager().notifySubDeviceChange(devId, "add", getDevInfo(deviceBean));
            }

            @Override
            public void onSubDevStatusChanged(List<String> onlineNodeIds, List<String> offlineNodeIds) {
                String message = "onSubDevStatusChanged() called with: onlineList = [" + onlineNodeIds + "], offlineList = [" + offlineNodeIds + "]";
                // Online and offline entries are handled the same way, since both getters return
                // mManager. Each resolved sub-device's full info is resent, and node ids not found
                // under this gateway are skipped.
                for (String nodeid : onlineNodeIds) {
                    DeviceBean subDeviceBeanByNodeId = TuyaLightSdk.getDataInstance().getSubDeviceBeanByNodeId(getDevId(), nodeid);
                    if(subDeviceBeanByNodeId != null) {
                        getSubDevStatusManager().updateSubDeviceInfo(subDeviceBeanByNodeId.getDevId(), getDevInfo(subDeviceBeanByNodeId));
                    }
                }
                for (String nodeid : offlineNodeIds) {
                    DeviceBean subDeviceBeanByNodeId = TuyaLightSdk.getDataInstance().getSubDeviceBeanByNodeId(getDevId(), nodeid);
                    if(subDeviceBeanByNodeId != null) {
                        getSubDevOfflineManager().updateSubDeviceInfo(subDeviceBeanByNodeId.getDevId(), getDevInfo(subDeviceBeanByNodeId));
                    }
                }
            }
        };
        // Copied to a local before the null check, so registration uses the handle that was just
        // created.
        ITuyaGateway gateway = this.gateway;
        if (gateway != null) {
            gateway.registerSubDevListener(subDevListener);
        }

    }

    /**
     * Asynchronous local query of the node's status over the mesh. The flag changes only in the
     * callback, so right after this call it still holds its previous value.
     */
    public final void requestDeviceInfo() {
        blueMeshDevice.querySubDevStatusByLocal(deviceBean.getCategory(), deviceBean.getNodeId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                deviceStatusSynced = false;
            }

            @Override
            public void onSuccess() {
                deviceStatusSynced = true;
            }
        });
    }

    public final void initUpgrade() {
        // The check runs on the UI thread because it can open dialogs and activities.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Re-read inside the runnable; this bean, not the field, decides the branches
                // below.
                DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(getDevId());
                if (deviceBean == null) {
                    return;
                }
                OTABaseCheckManager.autoCheck(getOtaCheckActivity(), getDevId(), new OTABaseCheckManager.ICheckResult() {
                    @Override
                    public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans, OTABaseCheckManager.CheckStatusEnum checkStatusEnum) {
                        // An upgrade already in progress reopens the upgrade screen only for
                        // sig-mesh-wifi devices. A ready upgrade is offered only while the device
                        // is online.
                        if (checkStatusEnum == OTABaseCheckManager.CheckStatusEnum.UPDATING) {
                            if (deviceBean.isSigMeshWifi()) {
                                OTAUpdateActivity.gotoOTAActivity(getOtaGatewayActivity(), getDevId(), false);
                            }
                        } else if (checkStatusEnum == OTABaseCheckManager.CheckStatusEnum.READY && deviceBean.getIsOnline()) {
                            OTABaseCheckManager.showUpgradeInfoDialog(getDialogActivity(), getDevId(), upgradeInfoBeans, new OTABaseCheckManager.ICheckResult() {
                                @Override
                                public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans, OTABaseCheckManager.CheckStatusEnum checkStatusEnum) {
                                    // After the user accepts, sig-mesh-wifi devices go to the
                                    // general upgrade screen and the rest go to the mesh screen,
                                    // which also needs the mesh id.
                                    if (deviceBean.isSigMeshWifi()) {
                                        OTAUpdateActivity.gotoOTAActivity(getOtaUpdateActivity(), getDevId(), false);
                                    } else {
                                        MeshOtaUpdateActivity.gotoOTAActivity(getMeshOtaActivity(), getDevId(), getMeshId(), false);
                                    }
                                }

                                @Override
                                public void onError(String s, String s1) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onError(String s, String s1) {
                    }
                });
            }
        });
    }

    @Override
    public WritableMap getDevInfo(DeviceBean deviceBean) {
        // Converts the bean into the map shape that the React Native side reads.
        return DeviceBeanConverter.toWritableMap(deviceBean);
    }

    /**
     * Drops dp ids absent from the schema. For example, {"1":true,"99":5} with only "1" in the
     * schema reaches the panel as {"1":true}. A null schema sends nothing, and the HashMap does
     * not keep the report's key order.
     */
    public final void publishDpsToPanel(String dpsStr) {
        Map<String, SchemaBean> schemaMap = deviceBean.getSchemaMap();
        if (schemaMap != null) {
            LinkedHashMap<String, Object> dpsResultMap = JSON.parseObject(dpsStr, new TypeReference<LinkedHashMap<String, Object>>() {
            });
            Map<String, Object> newMap = new HashMap<>();
            for (Map.Entry<String, Object> item : dpsResultMap.entrySet()) {
                if (schemaMap.containsKey(item.getKey())) {
                    newMap.put(item.getKey(), item.getValue());
                }
            }
            JSONObject dpJsonObject = new JSONObject(newMap);
            mManager.updateDps(dpJsonObject.toJSONString());
        }
    }

    @Override
    public void onDestroy() {
        // The parent is torn down first. The mesh listener is then removed before the mesh handle
        // is destroyed, so no callback reaches a destroyed presenter.
        super.onDestroy();
        if (blueMeshDevice != null) {
            blueMeshDevice.unRegisterMeshDevListener();
        }

        if (blueMeshDevice != null) {
            blueMeshDevice.onDestroy();
        }

        if (gateway != null) {
            gateway.unRegisterSubDevListener();
        }
        tuyaDevice.onDestroy();
        ToastUtil5.cancel();
    }

    /**
     * Set when the removal event arrives, so that onRemoved skips its own removal dialog.
     */
    public void onEvent(DeviceRemovedEvent event) {
        hasReceivedEvent = true;
    }

    public boolean hasReceivedEvent;

    private String getDevId() {
        return devId;
    }

    private String getMeshId() {
        return meshId;
    }

    /**
     * Every activity helper below resolves to mContext through this one.
     */
    private Activity getHostActivity() {
        return mContext;
    }

    /**
     * Alias used by the listener callbacks that re-query the node after it comes back online.
     */
    private void refreshDeviceInfo() {
        requestDeviceInfo();
    }

    private Activity getOtaUpdateActivity() {
        return getHostActivity();
    }

    private Activity getOtaGatewayActivity() {
        return getHostActivity();
    }

    private Activity getOtaCheckActivity() {
        return getHostActivity();
    }

    private Activity getDialogActivity() {
        return getHostActivity();
    }

    private Activity getMeshOtaActivity() {
        return getHostActivity();
    }

    /**
     * Every PanelManager helper from here on returns the same mManager; the different names only
     * mark the call site.
     */
    private PanelManager getSubDevStatusManager() {
        return mManager;
    }

    private PanelManager getSubDevInfoManager() {
        return mManager;
    }

    private PanelManager getSubDevAddManager() {
        return mManager;
    }

    private PanelManager getSubDevDpManager() {
        return mManager;
    }

    private PanelManager getSubDevOfflineManager() {
        return mManager;
    }

    private PanelManager getGatewayManager() {
        return mManager;
    }

    private PanelManager getRemovedSubDevManager() {
        return mManager;
    }

    private PanelManager getStatusManager() {
        return mManager;
    }

    private PanelManager getNetworkManager() {
        return mManager;
    }

    private PanelManager getOfflineStatusManager() {
        return mManager;
    }

    private Activity getTextActivity() {
        return getHostActivity();
    }

    private PanelManager getPanelManager() {
        return mManager;
    }

    private PanelManager getDpErrorManager() {
        return mManager;
    }

    private PanelManager getSendErrorManager() {
        return mManager;
    }
}
