/*
 * Drives a React Native panel for a mesh light group, using one member device (mDevId) as the
 * source of node id, category and dp schema. The constructor resolves that device's bean and mesh
 * id, creates mesh, device and group handles, registers their listeners, binds the group and asks
 * the device for its status. Incoming dp reports pass through publishDpsToPanel to mManager.
 * Commands from the panel go out in send as a multicast to the group's local id, but only once
 * checkGroupInit confirms the group is bound. onDestroy unregisters and destroys each handle
 * created here.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.activity.MeshAlarmActivity;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.panel.base.presenter.RNPanelPresenter;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.event.GroupNameEditEvent;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BlueMeshGroupPresenter extends RNPanelPresenter implements GroupNameEditEvent, IGroupListener {
    public static String TAG = "SigMeshRNGroup";

    /**
     * Device whose bean (firstDevBean) represents the whole group: its node id filters mesh
     * reports, its category goes into multicasts and its schema filters dps.
     */
    public final String mDevId;

    public long mGroupId;

    /**
     * Never null once the constructor ends: it is an empty string when the device bean is missing
     * or has no mesh id.
     */
    public String mMeshId;

    public ITuyaBlueMeshDevice mTuyaBlueMeshDevice;

    public ITuyaDevice iTuyaDevice;

    /**
     * Looked up once in the constructor and not re-read afterwards; getDevInfo fetches a fresh
     * bean instead.
     */
    public DeviceBean firstDevBean;
    public GroupBean groupBean;
    /**
     * Stays null when no group bean existed at construction, which makes checkGroupInit fail and
     * send do nothing.
     */
    public ITuyaBlueMeshGroup mGroup;
    /**
     * Set by onEvent(DeviceRemovedEvent) so that onGroupRemoved skips the removal dialog for a
     * removal started here.
     */
    public boolean isSelfRemove;
    /**
     * Second group handle for the same id. Its mGroupListener is the path that forwards group dps,
     * while mGroup reports to this class, whose dp callbacks are empty.
     */
    public final ITuyaGroup mITuyaGroup;
    /**
     * Only onDpUpdate acts: dps for this group id go to publishDpsToPanel, and the other callbacks
     * are ignored.
     */
    public IGroupListener mGroupListener = new IGroupListener() {
        @Override
        public void onDpUpdate(long groupId, String dps) {
            if (BlueMeshGroupPresenter.this.mGroupId == groupId) {
                BlueMeshGroupPresenter.this.publishDpsToPanel(dps);
            }
        }

        @Override
        public void onDpCodeUpdate(long groupId, Map<String, Object> map) {
        }

        @Override
        public void onGroupInfoUpdate(long groupId) {
        }

        @Override
        public void onGroupRemoved(long groupId) {
        }
    };

    public BlueMeshGroupPresenter(Activity activity, String devId, long groupId) {
        super(activity);
        this.mDevId = devId;
        this.mGroupId = groupId;
        this.firstDevBean = TuyaLightSdk.getDataInstance().getDeviceBean(this.mDevId);
        DeviceBean deviceBean = this.firstDevBean;
        if (deviceBean != null) {
            this.mMeshId = deviceBean.getMeshId();
        }
        if (this.mMeshId == null) {
            this.mMeshId = "";
        }
        // The mesh handle is created even when mMeshId is empty.
        this.mTuyaBlueMeshDevice = TuyaLightSdk.newSigMeshDeviceInstance(this.mMeshId);
        this.iTuyaDevice = TuyaLightSdk.newDeviceInstance(this.mDevId);
        String groupMessage = "BlueMeshGroupPanelPresenter  groupId:" + groupId;
        this.mITuyaGroup = TuyaLightSdk.newGroupInstance(groupId);
        if (this.mITuyaGroup != null) {
            this.mITuyaGroup.registerGroupListener(this.mGroupListener);
        }
        // Listener for the mesh as a whole. Each acting callback filters by device id, node id or
        // mesh id before touching the panel, and the remaining callbacks are ignored.
        this.mTuyaBlueMeshDevice.registerMeshDevListener(new IMeshDevListener() {
            @Override
            public void onDevInfoUpdate(String devId2) {
                if (TextUtils.equals(BlueMeshGroupPresenter.this.mDevId, devId2)) {
                    BlueMeshGroupPresenter.this.mManager.refreshDeviceInfo();
                }
            }

            @Override
            public void onDpUpdate(String nodeId, String dpStr, boolean isLocal) {
                String dpMessage = "nodeId:" + nodeId + "  dps:" + dpStr;
                // Only reports from the first device's node drive the panel, so the group state
                // shown is that node's state.
                if (nodeId.equals(BlueMeshGroupPresenter.this.firstDevBean.getNodeId())) {
                    // Local reports are always published. Non-local ones are published only while
                    // firstDevBean is not locally online, so a local link, when present, is the
                    // panel's only source.
                    if (isLocal) {
                        BlueMeshGroupPresenter.this.publishDpsToPanel(dpStr);
                    } else if (!BlueMeshGroupPresenter.this.firstDevBean.getIsLocalOnline()) {
                        BlueMeshGroupPresenter.this.publishDpsToPanel(dpStr);
                    }
                }
            }

            @Override
            public void onRemoved(String nodeId) {
            }

            @Override
            public void onNetworkStatusChanged(String meshId, boolean isLocal) {
                if (TextUtils.equals(BlueMeshGroupPresenter.this.mMeshId, meshId)) {
                    BlueMeshGroupPresenter.this.mManager.updateNetworkStatus(isLocal);
                }
            }

            @Override
            public void onStatusChanged(List<String> list, List<String> offlineNodes, String meshId) {
            }

            @Override
            public void onRawDataUpdate(byte[] bytes) {
            }
        });
        // Binding the group and requesting status run last, after every handle and listener
        // exists. The status query passes a null callback, leaving the registered listeners to
        // carry any report.
        initGroup();
        requestDeviceInfo();
    }

    /**
     * mGroup is created only when a cached group bean exists, which keeps groupBean non-null
     * whenever mGroup is non-null; send relies on that.
     */
    private void initGroup() {
        this.groupBean = TuyaLightSdk.getDataInstance().getGroupBean(this.mGroupId);
        if (this.groupBean == null) {
            return;
        }
        this.mGroup = TuyaLightSdk.newSigMeshGroupInstance(this.mGroupId);
        this.mGroup.registerGroupListener(this);
    }

    /**
     * Forwards only the dps that are known to the device schema to the panel.
     */
    private void publishDpsToPanel(String data) {
        Map<String, SchemaBean> schemaMap = this.firstDevBean.getSchemaMap();
        if (schemaMap != null) {
            // Example: data {"1":true,"99":5} with a schema holding only key "1" publishes
            // {"1":true}; when the schema map is null nothing is published. The output map is a
            // HashMap, so the input key order is not kept.
            LinkedHashMap<String, Object> dataMap = JSON.parseObject(data, new TypeReference<LinkedHashMap<String, Object>>() {
            });
            Map<String, Object> realDataMap = new HashMap<>();
            for (Map.Entry<String, Object> next : dataMap.entrySet()) {
                if (schemaMap.containsKey(next.getKey())) {
                    realDataMap.put(next.getKey(), next.getValue());
                }
            }
            String realData = new JSONObject(realDataMap).toJSONString();
            this.mManager.updateDps(realData);
        }
    }

    private void requestDeviceInfo() {
        if (this.firstDevBean == null) {
            return;
        }
        // Asks over the local mesh for the current status of the first device's node, using its
        // category.
        this.mTuyaBlueMeshDevice.querySubDevStatusByLocal(this.firstDevBean.getCategory(), this.firstDevBean.getNodeId(), null);
    }

    /**
     * Pushes every parsed dp to the panel without schema filtering. It then merges the same values
     * into the cached response bean's dps map when that map exists.
     */
    private void updateCache(String data) {
        DeviceRespBean devRespBean = TuyaLightSdk.getDataInstance().getDevRespBean(this.mDevId);
        LinkedHashMap<String, Object> dataMap = JSON.parseObject(data, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        Map dps = devRespBean.getDps();
        this.mManager.updateDps(new JSONObject(dataMap).toJSONString());
        if (dps != null) {
            dps.putAll(dataMap);
        }
    }

    @Override
    public String getTitle() {
        // Read fresh on each call, so renames show up; it returns an empty string when the group
        // bean is gone.
        GroupBean groupBean = TuyaLightSdk.getDataInstance().getGroupBean(this.mGroupId);
        if (groupBean != null) {
            return groupBean.getName();
        }
        return "";
    }

    @Override
    public WritableMap getDevInfo(DeviceBean dev) {
        return DeviceBeanConverter.toWritableMap(dev, this.mGroupId);
    }

    @Override
    public Object getDevInfo() {
        // Looks the bean up again rather than using firstDevBean, and returns null when the device
        // is no longer cached.
        DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(this.mDevId);
        if (deviceBean == null) {
            return null;
        }
        return getDevInfo(deviceBean);
    }

    @Override
    public void saveDeviceProperty(String dpCode, String value, IResultCallback resultCallback) {
        // Device properties are stored against mDevId, not the group.
        this.iTuyaDevice.saveDeviceProperty(dpCode, value, resultCallback);
    }

    @Override
    public void getDeviceProperty(IPropertyCallback<Map> callback) {
        this.iTuyaDevice.getDeviceProperty(callback);
    }

    @Override
    public int getMenuType() {
        // Returns 5 for a shared device and 7 otherwise; gotoMoreActivity passes the value to
        // PanelMoreActivity.
        if (isShare()) {
            return 5;
        }
        return 7;
    }

    public boolean checkGroupInit() {
        // Before refusing, it also tells the panel the group is not ready.
        if (this.mGroup == null) {
            this.mManager.updateGroupStatus(false);
            return false;
        }
        return true;
    }

    @Override
    public void gotoAlarmActivity(String dpId) {
    }

    @Override
    public void gotoDpAlarmActivity(String gwId, String dpId, int repeat, int color) {
        Intent intent = new Intent(this.mContext, MeshAlarmActivity.class);
        // mDevId fills both the gateway and device extras, and the group id and mesh id are passed
        // alongside.
        intent.putExtra("extra_gwid", this.mDevId);
        intent.putExtra("extra_devid", this.mDevId);
        intent.putExtra("extra_dp", gwId);
        intent.putExtra("extra_task_name", dpId);
        intent.putExtra("extra_repeat_mode", repeat);
        intent.putExtra("extra_group_id", this.mGroupId);
        intent.putExtra("extra_title_background_color", color);
        intent.putExtra("extra_mesh_id", this.mMeshId);
        ActivityNavigator.startActivity(this.mContext, intent, 0, false);
    }

    @Override
    public void gotoMoreActivity() {
        PanelMoreActivity.gotPanelMoreActivity(this.mContext, getMenuType(), this.mDevId, getTitle(), this.mGroupId);
    }

    @Override
    public void sendByIntranet(String mqttDp, IResultCallback resultCallback) {
        String message = "rn sendByIntranet:" + mqttDp;
    }

    @Override
    public void sendByInternet(String localDp, IResultCallback resultCallback) {
    }

    @Override
    public void getDp(String dpCode, final IResultCallback resultCallback) {
        String message = "rn getDp:" + dpCode;
    }

    @Override
    public void send(final String commands, final IResultCallback resultCallback) {
        String message = "rn send:" + commands;
        // When the group is not bound, nothing is sent and resultCallback is never called.
        if (!checkGroupInit()) {
            return;
        }
        // Multicasts to the group's mesh-local id with the first device's category. On success the
        // caller is answered first, then the raw commands are echoed to the panel unfiltered.
        this.mTuyaBlueMeshDevice.multicastDps(this.groupBean.getLocalId(), this.firstDevBean.getCategory(), commands, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                String errorMessage = "rn send onError :" + code + "  " + error;
                resultCallback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                resultCallback.onSuccess();
                BlueMeshGroupPresenter.this.mManager.updateDps(commands);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Listeners are unregistered before each handle is destroyed.
        super.onDestroy();
        if (this.mTuyaBlueMeshDevice != null) {
            this.mTuyaBlueMeshDevice.unRegisterMeshDevListener();
        }
        if (this.mTuyaBlueMeshDevice != null) {
            this.mTuyaBlueMeshDevice.onDestroy();
        }
        if (this.mITuyaGroup != null) {
            this.mITuyaGroup.unRegisterGroupListener();
            this.mITuyaGroup.onDestroy();
        }
        this.iTuyaDevice.onDestroy();
        if (this.mGroup != null) {
            this.mGroup.unRegisterGroupListener();
            this.mGroup.onDestroy();
        }
    }

    @Override
    public void onEvent(LightReservedStub event) {
        this.mManager.refreshDeviceInfo();
    }

    @Override
    public void onGroupRemoved(long groupId) {
        String message = "onRemoved" + groupId;
        // The home route shows the unbind dialog only for this group, only when the removal was
        // not started here, and only while the activity is still alive.
        if (this.mGroupId == groupId && !this.isSelfRemove && !this.mContext.isFinishing()) {
            RouteBuilder routeBuilder = new RouteBuilder(this.mContext, "home");
            routeBuilder.addParam("event_type", "show_dialog");
            routeBuilder.addParam("dialog_id", "devRemove");
            routeBuilder.addParam("dialog_txt", this.mContext.getString(R.string.group_has_unbinded));
            UrlRouter.execute(routeBuilder);
        }
    }

    public void onEvent(DeviceRemovedEvent event) {
        // This must arrive before onGroupRemoved to suppress the dialog, and the flag is never
        // reset.
        this.isSelfRemove = true;
    }

    @Override
    public void onDpUpdate(long groupId, String dpStr) {
    }

    @Override
    public void onDpCodeUpdate(long groupId, Map<String, Object> dps) {
    }

    @Override
    public void onGroupInfoUpdate(long groupId) {
    }
}
