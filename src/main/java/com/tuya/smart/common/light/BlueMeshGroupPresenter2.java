/*
 * Drives a React Native panel for a Bluetooth mesh group, using one member device (mDevId) as the
 * source of mesh id, category, schema and node id. The constructor looks up that device, creates
 * the mesh, device and group handles, and registers a mesh listener. The listener forwards the
 * representative node's dp updates to the panel through mManager, keeping only dps in the schema.
 * The constructor then issues a local status query. Panel commands arrive in send, which
 * multicasts to the group's local id; on success, send pushes the same dps to the panel and to the
 * cached device dps. onDestroy unregisters the listeners and releases each handle.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Intent;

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
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.event.GroupNameEditEvent;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BlueMeshGroupPresenter2 extends RNPanelPresenter implements GroupNameEditEvent,  IGroupListener {
    public static String TAG = "BlueMeshRNGroup huohuo";
    public final String mDevId;
    public long groupId;
    /**
     * Set by onEvent(DeviceRemovedEvent). While true, onGroupRemoved shows no removal dialog.
     */
    public boolean isSelfRemove;
    /**
     * Holds the bean of the representative device. It is null when the data cache has no entry for
     * mDevId; in that case mMeshId falls back to empty and requestDeviceInfo does nothing.
     */
    public DeviceBean firstDevBean;
    public GroupBean groupBean;
    public ITuyaBlueMeshDevice mTuyaBlueMeshDevice;
    public String mMeshId;
    public String mVendorId;
    /**
     * Stays null when the group bean was missing at construction. checkGroupInit then makes send
     * return early.
     */
    public ITuyaBlueMeshGroup mGroup;
    public ITuyaDevice iTuyaDevice;


    public BlueMeshGroupPresenter2(Activity context, String devId, long groupId) {
        super(context);
        this.mDevId = devId;
        this.groupId = groupId;
        firstDevBean = TuyaLightSdk.getDataInstance().getDeviceBean(mDevId);
        if (firstDevBean != null) {
            mMeshId = firstDevBean.getMeshId();
        }
        // Passes an empty id rather than null to newBlueMeshDeviceInstance when the device or its
        // mesh id is unknown.
        if (mMeshId == null) {
            mMeshId = "";
        }

        mTuyaBlueMeshDevice = TuyaLightSdk.newBlueMeshDeviceInstance(mMeshId);
        iTuyaDevice = TuyaLightSdk.newDeviceInstance(mDevId);

        if (firstDevBean != null) {
            mVendorId = firstDevBean.getCategory();
        }
        String log = "BlueMeshGroupPanelPresenter  groupId:" + groupId + "  mVendorId:" + mVendorId;
        mTuyaBlueMeshDevice.registerMeshDevListener(new IMeshDevListener() {
            @Override
            public void onRawDataUpdate(byte[] bytes) {

            }

            @Override
            public void onDevInfoUpdate(String s) {

            }

            @Override
            public void onDpUpdate(String nodeId, String dps, boolean state) {
                String log = "nodeId:" + nodeId + "  dps:" + dps;
                // Only updates from the representative node reach the panel; updates from other
                // group members are ignored here.
                if (nodeId.equals(firstDevBean.getNodeId())) {
                    // With state true the update is always published. With state false it is
                    // published only while the representative device is not locally online.
                    if (state) {
                        publishDpsToPanel(dps);
                    } else {
                        if (!firstDevBean.getIsLocalOnline()) {
                            publishDpsToPanel(dps);
                        }
                    }
                }

            }

            @Override
            public void onRemoved(String s) {

            }

            @Override
            public void onStatusChanged(List<String> list, List<String> list1, String s) {

            }

            @Override
            public void onNetworkStatusChanged(String s, boolean b) {

            }
        });
        // The mesh listener is registered before the initial status query is issued.
        initGroup();
        requestDeviceInfo();
    }

    private void initGroup() {
        groupBean = TuyaLightSdk.getDataInstance().getGroupBean(groupId);
        // If the group is missing from the cache, no group handle or group listener is created.
        if (groupBean == null) {
            return;
        }
        mGroup = TuyaLightSdk.newBlueMeshGroupInstance(groupId);
        // Registers this presenter for onGroupRemoved and the other group callbacks. onDestroy
        // unregisters it.
        mGroup.registerGroupListener(this);
    }

    private void publishDpsToPanel(String dps) {
        // Without a schema the whole update is dropped, not forwarded unfiltered.
        Map<String, SchemaBean> schemaMap = firstDevBean.getSchemaMap();
        if(schemaMap==null){
            return;
        }
        // Example: dps {"1":true,"99":5} with schema keys "1" and "2" sends {"1":true} to the
        // panel. The output goes through a HashMap, so the key order of the input is not kept.
        LinkedHashMap<String, Object> map = JSON.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        Map newMap = new HashMap();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if(schemaMap.containsKey(entry.getKey())){
                newMap.put(entry.getKey(), entry.getValue());
            }
        }
        JSONObject jsonObject = new JSONObject(newMap);
        mManager.updateDps(jsonObject.toJSONString());
    }

    private void requestDeviceInfo() {
        if (firstDevBean == null) {
            return;
        }
        mTuyaBlueMeshDevice.querySubDevStatusByLocal(mVendorId,firstDevBean.getNodeId(), null);
    }

    /**
     * Unlike publishDpsToPanel, this applies no schema filter. It sends every dp to the panel and
     * then merges them into the cached response bean's dps, if that map exists.
     */
    private void updateCache(String dps){
        DeviceRespBean devBean = TuyaLightSdk.getDataInstance().getDevRespBean(mDevId);
        LinkedHashMap<String, Object> map = JSON.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        Map dpsDev = devBean.getDps();
        JSONObject jsonObject = new JSONObject(map);
        mManager.updateDps(jsonObject.toJSONString());
        if(dpsDev!=null){
            dpsDev.putAll(map);
        }
    }

    /**
     * Besides returning false, it reports the group status as false to the panel.
     */
    public boolean checkGroupInit() {
        if (mGroup == null) {
            mManager.updateGroupStatus(false);
            return false;
        }
        return true;
    }

    @Override
    public WritableMap getDevInfo(DeviceBean deviceBean) {
        return DeviceBeanConverter.toWritableMap(deviceBean, groupId);
    }

    @Override
    public Object getDevInfo() {
        // The device is looked up on each call. The method returns null when the device is not
        // cached, instead of converting.
        DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(mDevId);
        if (deviceBean == null) {
            return null;
        }
        return getDevInfo(deviceBean);
    }

    @Override
    public void gotoAlarmActivity(String s) {

    }

    @Override
    public void getDeviceProperty(IPropertyCallback<Map> callback) {
        iTuyaDevice.getDeviceProperty(callback);
    }

    @Override
    public void saveDeviceProperty(String code, String value,IResultCallback callback) {
        iTuyaDevice.saveDeviceProperty(code,value,callback);
    }

    @Override
    public void getDp(String dpId, IResultCallback iResultCallback) {
        String log = "rn getDp:" + dpId;
    }

    @Override
    public int getMenuType() {
        // Shared groups get menu type 5 and all others get 7. gotoMoreActivity passes this value
        // on.
        if(isShare()){
            return 5;
        }else{
            return 7;
        }
    }

    @Override
    public String getTitle() {
        // The group is looked up on each call instead of reading the groupBean field, so the
        // cached name is current. The result is an empty string when the group is missing.
        GroupBean groupBean = TuyaLightSdk.getDataInstance().getGroupBean(groupId);
        if (groupBean != null) {
            return groupBean.getName();
        }
        return "";
    }


    @Override
    public void gotoDpAlarmActivity(String devId, String code, int dpType, int color) {
        // mDevId fills both the gateway and device extras. The method's devId argument goes into
        // extra_dp, code into the task name and dpType into the repeat mode.
        Intent intent = new Intent(mContext, MeshAlarmActivity.class);
        intent.putExtra("extra_gwid", mDevId);
        intent.putExtra("extra_devid", mDevId);
        intent.putExtra("extra_dp", devId);
        intent.putExtra("extra_task_name", code);
        intent.putExtra("extra_repeat_mode", dpType);
        intent.putExtra("extra_group_id", groupId);
        intent.putExtra("extra_title_background_color", color);
        intent.putExtra("extra_mesh_id", mMeshId);
        ActivityNavigator.startActivity(mContext, intent, 0, false);
    }

    @Override
    public void gotoMoreActivity() {
        PanelMoreActivity.gotPanelMoreActivity(mContext, getMenuType(), mDevId, getTitle(), groupId);
    }

    @Override
    public void sendByInternet(String s, IResultCallback iResultCallback) {

    }

    @Override
    public void onEvent(LightReservedStub lightReservedStub) {
        // Only asks the panel to refresh its title, which getTitle re-reads from the cache.
        mManager.refreshTitle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The mesh listener is removed before the mesh handle is destroyed.
        if (mTuyaBlueMeshDevice != null) {
            mTuyaBlueMeshDevice.unRegisterMeshDevListener();
        }
        if (mTuyaBlueMeshDevice != null) {
            mTuyaBlueMeshDevice.onDestroy();
        }
        iTuyaDevice.onDestroy();
        if (mGroup != null) {
            mGroup.unRegisterGroupListener();
            mGroup.onDestroy();
        }
    }

    @Override
    public void send(String dps, IResultCallback iResultCallback) {
        String log = "rn send:" + dps;
        // Without a group handle the command is dropped, and iResultCallback is never invoked.
        if (!checkGroupInit()) {
            return;
        }
        // The parsed map is used only for its keys to pick a vendor id. The raw dps string is what
        // gets multicast.
        LinkedHashMap<String, Object> params = JSON.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        // The group's local id is the multicast address. The vendor id comes from the dp keys
        // together with the representative device's category.
        mTuyaBlueMeshDevice.multicastDps(groupBean.getLocalId(),
                LightDeviceUtils.parseVenderIdFromDps(params.keySet(), firstDevBean.getCategory()),
                dps, new IResultCallback() {
                    @Override
                    public void onError(String s, String s1) {
                        String log = "rn send onError :" + s + "  " + s1;
                        iResultCallback.onError(s, s1);
                    }

                    @Override
                    public void onSuccess() {
                        // The caller is notified before the panel and the cache are updated with
                        // the sent dps.
                        iResultCallback.onSuccess();
                        updateCache(dps);
                    }
                });
    }

    @Override
    public void sendByIntranet(String s, IResultCallback iResultCallback) {
        String log="rn sendByIntranet:"+s;
    }

    @Override
    public void onDpUpdate(long l, String s) {

    }

    @Override
    public void onDpCodeUpdate(long l, Map<String, Object> map) {

    }

    @Override
    public void onGroupRemoved(long l) {
        String log = "onRemoved" + l;
        // A dialog is shown only for this group, only when the removal was not started here, and
        // only while the activity is still alive.
        if (groupId == l && !isSelfRemove && !mContext.isFinishing()) {
            DialogRequest dialogRequest = new DialogRequest(mContext, "home");
            dialogRequest.put("event_type", "show_dialog");
            dialogRequest.put("dialog_id", "devRemove");
            dialogRequest.put("dialog_txt", mContext.getString(R.string.group_has_unbinded));
            PanelRouter.dispatch(dialogRequest);
        }
    }

    @Override
    public void onGroupInfoUpdate(long l) {

    }

    public void onEvent(DeviceRemovedEvent event) {
        isSelfRemove = true;
    }
}
