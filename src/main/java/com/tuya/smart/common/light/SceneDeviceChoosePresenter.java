/*
 * Drives the device-picker step of scene editing. The constructor reads the scene id and mode
 * flags from the launching activity's intent, creates a DeviceChooseModel that reports through
 * mHandler, and registers on the SDK event bus. handleMessage turns a model result into sorted
 * room and device lists for the view. selectDevice either opens the device's own panel when the
 * model has UI info for it, or launches ActionCreateListActivity with the picked device and the
 * forwarded extras.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.activity.ActionCreateListActivity;
import com.tuya.smart.scene.action.model.IDeviceChooseModel;
import com.tuya.smart.scene.action.view.IDeviceChooseView;
import com.tuya.smart.scene.base.bean.SceneDeviceBean;
import com.tuya.smart.scene.base.event.SceneFaceConditionsSendEvent;
import com.tuya.smart.scene.base.event.ScenePageCloseEvent;
import com.tuya.smart.scene.condition.api.AbsSceneConditionService;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class SceneDeviceChoosePresenter extends BasePresenter implements SceneFaceConditionsSendEvent, ScenePageCloseEvent {

    public Activity activity;
    public IDeviceChooseModel model;
    public IDeviceChooseView view;
    public String sceneId;
    public AbsSceneConditionService conditionService;
    public boolean isRnZigbee;
    public boolean allDevices;

    public SceneDeviceChoosePresenter(Context context, IDeviceChooseView viewInter){
        // The context must be an Activity; its intent supplies every extra read here and later in
        // selectDevice.
        activity = (Activity)context;
        model = new DeviceChooseModel(context, mHandler);
        sceneId = activity.getIntent().getStringExtra("extra_scene_id");
        isRnZigbee = activity.getIntent().getBooleanExtra("isRNZigbee", false);
        allDevices = activity.getIntent().getBooleanExtra("create_scene_is_all_devices", false);
        view = viewInter;
        TuyaSdk.getEventBus().register(this);
        // Resolved once here; the condition-opening methods call it directly, so the service must
        // be registered before they are used.
        conditionService = (AbsSceneConditionService) ServiceLocator3.getServiceRegistry().getService(AbsSceneConditionService.class.getName());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Success: the Result holds a map with "rooms" and "devices" entries.
            case 0:
                Result resultSuccess = (Result) msg.obj;
                Map map = (Map) resultSuccess.getObj();
                List roomList = (List) map.get("rooms");
                List<SceneDeviceBean> deviceList = (List<SceneDeviceBean>) map.get("devices");
                // Newest first: comparing t1 against the first argument reverses the order, so
                // times 5 and 9 come out as 9, then 5.
                Collections.sort(deviceList, new Comparator<SceneDeviceBean>() {
                    @Override
                    public int compare(SceneDeviceBean sceneDeviceBean, SceneDeviceBean t1) {
                        return Long.compare(t1.getTime(), sceneDeviceBean.getTime());
                    }
                });
                view.updateData(roomList, deviceList);
                break;

            case 1:
                Result resultFail = (Result) msg.obj;
                view.getDataFail(resultFail.error);
                break;
        }
        return super.handleMessage(msg);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        model = null;
        this.activity = null;
        // This unregister balances the register call in the constructor, so the bus stops
        // delivering events to this presenter.
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(ValueHolder event) {
        activity.finish();
    }

    @Override
    public void onEvent(PageEvent event) {
    }

    public void openCondition(String devId) {
        conditionService.openCondition(activity, devId, sceneId);
    }

    public void openSceneCondition(String sceneId) {
        // The argument sceneId is passed ahead of this presenter's own scene id, which comes from
        // the intent.
        conditionService.openSceneCondition(activity, sceneId, this.sceneId);
    }

    public void filterByType(int type) {
        model.requestDevices(type);
    }

    public void searchDevices(String keyword) {
        model.searchDevices(keyword);
    }

    public void openConditionForDevice(String devId, String propertyId) {
        conditionService.openConditionForDevice(activity, devId, propertyId, sceneId);
    }

    public void selectDevice(String name, String devId, String place, boolean isTimer, long gid) {
        // This is null when the launching intent has no "taskDevDp" extra; it is read only in the
        // activity-launch branch.
        Map taskDevDp = (Map) activity.getIntent().getSerializableExtra("taskDevDp");
        Intent intent = new Intent(activity, ActionCreateListActivity.class);
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // An unknown device id ends the call without feedback.
        if (deviceBean == null){
            return;
        }
        // Offline ZigBee sub-devices are blocked with a toast unless isTimer is set.
        if (deviceBean.isZigBeeSubDev() && !deviceBean.getIsOnline() && !isTimer) {
            ToastUtil5.show(activity, R.string.scene_zigbee_offline);
            return;
        }

        String uiInfo = model.getUiid(devId);

        // Non-empty UI info from the model selects the panel route; otherwise the action list
        // screen is opened.
        if(!TextUtils.isEmpty(uiInfo)) {
            AbsPanelCallerService absPanelCallerService = (AbsPanelCallerService) ServiceLocator.getInstance().getService(AbsPanelCallerService.class.getName());

            // The JSON round trip produces a separate DeviceBean, so changing its UI below leaves
            // the bean held by the SDK data instance untouched.
            DeviceBean deviceBeanCopy = JSON.parseObject(JSON.toJSONString(deviceBean), DeviceBean.class);
            SceneCacheManager.getInstance().saveUiInfo(devId, uiInfo);

            if (!TextUtils.isEmpty(uiInfo)) {
                try {
                    // The UI string becomes id + "_" + android_online, so id "a" and
                    // android_online "b" give "a_b"; a parse or cast failure is only logged, and
                    // the copy keeps its original UI.
                    JSONObject jsonObject = JSON.parseObject(uiInfo);
                    String id = (String) jsonObject.get("id");
                    String android_online = (String) jsonObject.get("android_online");
                    deviceBeanCopy.getProductBean().getUiInfo().setUi(id + "_" + android_online);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Without a panel caller service nothing is opened, although the UI info has already
            // been cached.
            if (absPanelCallerService != null){
                absPanelCallerService.goPanel(activity, deviceBeanCopy);
            }
        } else {
            intent.putExtra("devId", devId);
            intent.putExtra("extra_room_name", place);
            intent.putExtra("extra_is_group", isTimer);
            intent.putExtra("extra_group_id", gid);
            intent.putExtra("extra_group_name", name);
            intent.putExtra("extra_scene_id", sceneId);
            // The callback key, source type, panel type (default 1) and bounded-panel flag are
            // copied unchanged from the incoming intent.
            intent.putExtra("keyCallback", activity.getIntent().getStringExtra("keyCallback"));
            intent.putExtra("createSceneSourceType", activity.getIntent().getStringExtra("createSceneSourceType"));
            intent.putExtra("panelType", activity.getIntent().getIntExtra("panelType", 1));
            intent.putExtra("boundedPanel", activity.getIntent().getBooleanExtra("boundedPanel", false));

            // Previously chosen dps are forwarded only in RN ZigBee mode or when the product
            // capability equals 8192. When isTimer is set the map is keyed by the group id as a
            // string, so gid 12 reads key "12"; otherwise it is keyed by device id.
            if (taskDevDp != null && (isRnZigbee || deviceBean.getProductBean().getCapability() == 8192)) {
                List preValues = isTimer ? (List) taskDevDp.get(gid + "") : (List) taskDevDp.get(devId);
                if (preValues != null) {
                    intent.putExtra("extra_has_select_dps", (Serializable) preValues);
                }
            }
            intent.putExtra("isRNZigbee", isRnZigbee);
            intent.putExtra("create_scene_is_all_devices", allDevices);
            ActivityNavigator.start(activity, intent, 0, false);
        }
    }
}
