/*
 * Panel presenter for one Bluetooth mesh device. It looks up the DeviceBean by id, creates a mesh
 * handle for the device's mesh id and a plain device handle, and connects them to the React Native
 * panel through mManager. Mesh listener events drive the panel: dp updates from the device's node
 * are filtered by the schema and pushed, and online events set loading while offline events
 * schedule a reset 2 seconds later through the handler. Removal opens a dialog route. Panel
 * commands are published over the mesh, and on success they are echoed to the panel and merged
 * into the cached dps. onDestroy unregisters the listener and drops pending handler messages.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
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
import com.tuya.smart.panel.newota.manager.OTABaseCheckManager;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ManagedDevicePresenter extends RNPanelPresenter {
    /**
     * Id of the device this panel shows; fixed for the presenter's life.
     */
    public final String devId;
    /**
     * Never null after the constructor, because a missing bean or mesh id becomes the empty
     * string. Network status events are matched against this value.
     */
    public String meshId;
    public ITuyaBlueMeshDevice blueMeshDevice;
    public ITuyaDevice device;
    public String category;
    /**
     * Captured once in the constructor. getDevInfo, getTitle, onStatusChanged and initUpgrade read
     * the current bean from the SDK instead.
     */
    public DeviceBean deviceBean;
    /**
     * Set by onEvent when a DeviceRemovedEvent arrives; while true, onRemoved shows no dialog.
     */
    public boolean stopped;

    public ManagedDevicePresenter(Activity activity, String id) {
        super(activity);
        devId = id;
        deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(id);
        if (deviceBean != null) {
            meshId = deviceBean.getMeshId();
            category = deviceBean.getCategory();
        }
        // Keeps newBlueMeshDeviceInstance from receiving null when the bean or its mesh id is
        // missing.
        if (meshId == null) {
            meshId = "";
        }
        blueMeshDevice = TuyaLightSdk.newBlueMeshDeviceInstance(meshId);
        device = TuyaLightSdk.newDeviceInstance(devId);
        String logMessage = "devId:" + devId + "  mMeshId:" + meshId + " " + devId + " mVendorId:" + category;

        blueMeshDevice.registerMeshDevListener(new IMeshDevListener() {
            @Override
            public void onDpUpdate(String s, String s1, boolean b) {
                String logMessage = "nodeId:" + s + " now nodeId:" + deviceBean.getNodeId() + "  dps:" + s1;
                // Only updates for this device's node are used. With b true the dps are always
                // pushed; with b false they are pushed only while the device is not locally
                // online.
                if (deviceBean.getNodeId().equals(s)) {
                    if (b) {
                        publishDpsToPanel(s1);
                    } else {
                        if (!deviceBean.getIsLocalOnline()) {
                            publishDpsToPanel(s1);
                        }
                    }
                }
            }

            @Override
            public void onStatusChanged(List<String> online, List<String> offline, String bizCode) {
                // Reads the current bean rather than the captured one, and ignores the event if
                // the device is gone.
                DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(devId);
                if (deviceBean == null) return;
                if (online != null) {
                    for (String s : online) {
                        if (TextUtils.equals(deviceBean.getNodeId(), s)) {
                            // Coming online cancels any pending REFRESHUI and sets loading to
                            // true.
                            handler.removeMessages(REFRESHUI);
                            mManager.setLoading(true);
                        }
                    }
                }
                if (offline != null) {
                    for (String s : offline) {
                        if (TextUtils.equals(deviceBean.getNodeId(), s)) {
                            // Going offline schedules setLoading(false) through the handler 2000
                            // ms later; a later online event for the node cancels it first.
                            handler.sendEmptyMessageDelayed(REFRESHUI, 2000L);
                        }
                    }
                }
            }

            @Override
            public void onRawDataUpdate(byte[] bytes) {

            }

            @Override
            public void onDevInfoUpdate(String devId) {
                if (ManagedDevicePresenter.this.devId.equals(devId)) {
                    mManager.refreshDeviceInfo();
                }
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean online) {
                // Network status is matched against meshId, not devId. A link of the mesh coming up
                // lets the node be asked again, as when the panel was built.
                if (TextUtils.equals(devId, meshId)) {
                    mManager.updateNetworkStatus(online);
                    if (online) requestDeviceInfo();
                }
            }

            @Override
            public void onRemoved(String s) {
                String logMessage = "onRemoved" + s;
                // Opens the home route with the devRemove dialog only if no DeviceRemovedEvent has
                // stopped the presenter and the activity is not finishing.
                if (s.equals(devId)) {
                    if (!stopped && !activity.isFinishing()) {
                        RouteBuilder builder = new RouteBuilder(mContext, "home");
                        builder.addParam("event_type", "show_dialog");
                        builder.addParam("dialog_id", "devRemove");
                        builder.addParam("dialog_txt", mContext.getString(R.string.device_has_unbinded));
                        UrlRouter.open(builder);
                    }
                }
            }
        });


        // Queries the node's status once at build time. Any error thrown by initUpgrade is
        // swallowed, so the presenter is still built.
        requestDeviceInfo();
        try {
            initUpgrade();
        } catch (Throwable e) {
        }
    }

    @Override
    public void getDp(String s, IResultCallback iResultCallback) {
        String logMessage = "rn getDp:" + s;
    }

    @Override
    public void saveDeviceProperty(String s, String s1, IResultCallback iResultCallback) {
        device.saveDeviceProperty(s, s1, iResultCallback);
    }

    @Override
    public void getDeviceProperty(IPropertyCallback<Map> iPropertyCallback) {
        device.getDeviceProperty(iPropertyCallback);
    }


    @Override
    public void send(String s, IResultCallback iResultCallback) {
        String logMessage = "rn sendCommand:" + s + "  nodeId" + deviceBean.getNodeId();
        // Virtual devices are not contacted: the command JSON goes straight to the panel as new
        // dps. Other devices publish over the mesh to the bean's node id, with a vendor id derived
        // from the dp keys and the category.
        if (deviceBean.isVirtual()) {
            mManager.updateDps(s);
        } else {
            Map<String, Object> dps = JSON.parseObject(s,
                    new TypeReference<LinkedHashMap<String, Object>>() {
                    });
            blueMeshDevice.publishDps(deviceBean.getNodeId(), LightDeviceUtils.parseVenderIdFromDps(dps.keySet(), deviceBean.getCategory()), s, new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    String logMessage = "rn send onError :" + s + "  " + s1;
                    iResultCallback.onError(s, s1);
                    // Error code 13002 also clears the loading state; other errors go only to the
                    // caller's callback.
                    if (s.equals("13002")) {
                        mManager.setLoading(false);
                    }
                }

                @Override
                public void onSuccess() {
                    iResultCallback.onSuccess();
                    // The sent dps are echoed to the panel and merged into the cache through
                    // updateCache.
                    updateCache(s);
                }
            });
        }
    }

    @Override
    public void sendByInternet(String s, IResultCallback iResultCallback) {

    }

    @Override
    public void sendByIntranet(String s, IResultCallback iResultCallback) {
        String logMessage = "rn sendByIntranet:" + s;
    }

    @Override
    public Object getDevInfo() {
        // Looks the device up again on each call and returns null when the SDK no longer has it.
        DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return null;
        } else {
            return getDevInfo(deviceBean);
        }
    }

    @Override
    public WritableMap getDevInfo(DeviceBean deviceBean) {
        return DeviceBeanConverter.toWritableMap(deviceBean);
    }

    @Override
    public int getMenuType() {
        // Returns 4 for a shared device, otherwise 6 if the device supports groups, otherwise 8.
        if (isShare()) {
            return 4;
        } else {
            if (deviceBean.isSupportGroup()) {
                return 6;
            } else {
                return 8;
            }
        }
    }

    @Override
    public String getTitle() {
        DeviceBean dev = TuyaLightSdk.getDataInstance().getDeviceBean(devId);
        if (dev != null) {
            return dev.getName();
        }
        return "";
    }

    @Override
    public void gotoAlarmActivity(String s) {

    }

    @Override
    public void gotoDpAlarmActivity(String dpId, String taskName, int repeatMode, int titleBackgroundColor) {
        Intent intent = new Intent(mContext, MeshAlarmActivity.class);
        // devId is passed as both the gateway and the device id, with the mesh id alongside.
        intent.putExtra("extra_gwid", devId);
        intent.putExtra("extra_devid", devId);
        intent.putExtra("extra_dp", dpId);
        intent.putExtra("extra_task_name", taskName);
        intent.putExtra("extra_repeat_mode", repeatMode);
        intent.putExtra("extra_title_background_color", titleBackgroundColor);
        intent.putExtra("extra_mesh_id", meshId);
        ActivityNavigator.navigate(mContext, intent, 0, false);
    }

    @Override
    public void gotoMoreActivity() {
        PanelMoreActivity.gotPanelMoreActivity(mContext, getMenuType(), devId, getTitle(), -1L);
    }

    public final void updateCache(String s) {
        Map<String, Object> dps = JSON.parseObject(s,
                new TypeReference<LinkedHashMap<String, Object>>() {
                });
        // The SDK's cached dps map for the device; it is merged in place only after the panel is
        // updated.
        Map<String, Object> dps1 = TuyaLightSdk.getDataInstance().getDevRespBean(devId).getDps();
        // dps 1, 49 and 42..47 are not pushed back to the panel
        boolean b = true;
        // If any key matches, nothing is pushed and the cache is left unchanged. For example,
        // {"20":true} is pushed and merged, while {"20":true,"45":10} is dropped whole. Keys other
        // than "1" and "49" must be numeric, or Integer.parseInt throws NumberFormatException.
        for (String key : dps.keySet()) {
            if (TextUtils.equals(key, "1") || TextUtils.equals(key, "49") ||
                    (Integer.parseInt(key) >= Integer.parseInt("42") && Integer.parseInt(key) <= Integer.parseInt("47"))) {
                b = false;
                break;
            }
        }
        if (!b) return;
        JSONObject jsonObject = new JSONObject(dps);
        mManager.updateDps(jsonObject.toJSONString());
        if (dps1 != null) {
            dps1.putAll(dps);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener before destroying the mesh handle.
        // removeCallbacksAndMessages(null) drops every queued message, including a delayed
        // REFRESHUI.
        if (blueMeshDevice != null) {
            blueMeshDevice.unRegisterMeshDevListener();
        }
        if (blueMeshDevice != null) {
            blueMeshDevice.onDestroy();
        }
        device.onDestroy();
        ToastUtil5.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    public final void publishDpsToPanel(String msg) {
        Map<String, SchemaBean> schemaMap1 = deviceBean.getSchemaMap();
        // Keeps only dp ids that appear in the bean's schema, and sends nothing if the schema map
        // is null. For example, {"1":true,"99":5} with schema ids 1 and 2 becomes {"1":true}.
        if (schemaMap1 != null) {
            Map<String, Object> dps = JSON.parseObject(msg,
                    new TypeReference<LinkedHashMap<String, Object>>() {
                    });
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : dps.entrySet()) {
                if (schemaMap1.containsKey(entry.getKey())) {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
            JSONObject jsonObject = new JSONObject(map);
            mManager.updateDps(jsonObject.toJSONString());
        }
    }

    public final void requestDeviceInfo() {
        // Does nothing until a bean was found. The query passes category and node id with a null
        // callback, so its result is not observed here.
        if (deviceBean == null) return;
        blueMeshDevice.querySubDevStatusByLocal(category, deviceBean.getNodeId(), null);
    }

    /**
     * Message code used only for the delayed loading reset.
     */
    protected static final int REFRESHUI = 0X0F1;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the presenter. REFRESHUI sets loading to false; other codes are ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESHUI:
                    mManager.setLoading(false);
                    break;
                default:
                    break;
            }
        }
    };

    public void onEvent(DeviceRemovedEvent event) {
        stopped = true;
    }

    public final void initUpgrade() {
        // Runs on the UI thread and does nothing if the SDK no longer has the device.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final DeviceBean currentBean = TuyaLightSdk.getDataInstance().getDeviceBean(devId);
                if (currentBean == null) return;
                OTABaseCheckManager.autoCheck(mContext, devId,
                        new OTABaseCheckManager.ICheckResult() {
                            @Override
                            public void onSuccess(List<UpgradeInfoBean> list, OTABaseCheckManager.CheckStatusEnum checkStatusEnum) {
                                // The upgrade dialog appears only when the check returns READY and
                                // the device was online when its bean was read. Confirming opens
                                // the mesh OTA screen for this device and mesh; errors from either
                                // step are ignored.
                                if (checkStatusEnum == OTABaseCheckManager.CheckStatusEnum.READY
                                        && currentBean.getIsOnline()) {
                                    OTABaseCheckManager.showUpgradeInfoDialog(mContext, devId, list,
                                            new OTABaseCheckManager.ICheckResult() {
                                                @Override
                                                public void onSuccess(List<UpgradeInfoBean> list, OTABaseCheckManager.CheckStatusEnum checkStatusEnum) {
                                                    MeshOtaUpdateActivity.gotoOTAActivity(mContext, devId,
                                                            meshId, false);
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

}
