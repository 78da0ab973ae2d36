/*
 * Backs the screens that create and edit lighting scenes: each method calls the light scene SDK or
 * the scene repository and reports the outcome through resultSuccess or resultError with an
 * integer code that the caller dispatches on. Results arrive asynchronously in callbacks, which
 * fill the public lists in place. loadAreas fills roomList and roomChecked. loadDeviceFunctions or
 * loadGroupFunctions fills functionList and then chains into loadSituationsFor, which fills
 * situationList and signals through the handler instead of a result code. loadSceneDetail builds
 * actionItemList from roomList, so it depends on loadAreas having succeeded first.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.light.android.callback.ITuyaLightResultCallback;
import com.tuya.light.android.scene.bean.TuyaLightAreaBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneActionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneFunctionBean;
import com.tuya.light.android.scene.bean.TuyaLightScenePreviewResultBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationDataBean;
import com.tuya.light.android.scene.enums.TuyaLightScenePreviewType;
import com.tuya.light.android.scene.enums.TuyaLightSceneType;
import com.tuya.sdk.scene.TuyaLightSceneSdk;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.bean.scene.LightingScenePreviewBean;
import com.tuya.smart.scene.lighting.bean.FunctionData;
import com.tuya.smart.scene.lighting.bean.LightSmartSceneBean;
import com.tuya.smart.scene.lighting.bean.LightingActionItem;
import com.tuya.smart.scene.lighting.bean.RoomCheckBean;
import com.tuya.smart.scene.lighting.bean.ScheduleChangeModel;
import com.tuya.smart.scene.lighting.manager.LightSceneCacheDataManager;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What ：场景新增、编辑model
 */
public class LightSceneModel2 extends BaseModel {

    /**
     * Message code posted to the handler 300 ms after situations finish loading, on success and
     * failure alike.
     */
    private static final int SITUATION_LOADED = 1;

    /* ----- 后端返回的数据模型 ----- */
    public List<TuyaLightSceneSituationBean> situationList = new ArrayList<>();
    /**
     * Null until loadDeviceFunctions or loadGroupFunctions runs; each replaces it with a fresh
     * list before its request, so functions from an earlier target do not carry over.
     */
    public List<TuyaLightSceneFunctionBean> functionList;

    public List<TuyaLightSceneSituationBean> getSituationList() {
        return situationList;
    }

    /* ----- 前端使用的模型 ----- */
    public boolean roomChecked = false;
    /**
     * Rebuilt from scratch by each successful loadAreas, together with roomChecked above;
     * loadSceneDetail searches it for the scene's room.
     */
    public List<RoomCheckBean> roomList = new ArrayList<>();
    /**
     * Filled by loadSceneDetail with one item per group and device of the scene's room, in
     * ascending display order.
     */
    public List<LightingActionItem> actionItemList = new ArrayList<>();

    public List<TuyaLightSceneFunctionBean> getFunctionList() {
        return functionList;
    }

    /**
     * True only when the last successful loadAreas found at least one room reported as checked.
     */
    public boolean isRoomChecked() {
        return roomChecked;
    }

    public List<RoomCheckBean> getRoomList() {
        return roomList;
    }

    public List<LightingActionItem> getActionItemList() {
        return actionItemList;
    }

    /**
     * The handler is where loadSituationsFor posts SITUATION_LOADED messages.
     */
    public LightSceneModel2(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * 加载当前家庭的房间列表
     */
    public void loadAreas() {
        // Requests the areas of the current family; success reports 17 and failure reports 18.
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance().requestAreas(LightSceneHelper.getCurrentFamilyId(), new ITuyaLightResultCallback<ArrayList<TuyaLightAreaBean>>() {
            @Override
            public void onSuccess(ArrayList<TuyaLightAreaBean> bean) {
                // 重置之前的数据统计
                roomList.clear();
                roomChecked = false;
                // roomChecked ends true if any area is checked. For example, three areas with only
                // the second checked still give true.
                for (TuyaLightAreaBean tuyaLightAreaBean : bean) {
                    RoomCheckBean checkBean = new RoomCheckBean(tuyaLightAreaBean);
                    roomList.add(checkBean);
                    if (checkBean.isChecked()) {
                        roomChecked = true;
                    }
                }
                // The payload is a bare placeholder, so callers read roomList and roomChecked
                // instead.
                resultSuccess(17, new Object());
            }

            @Override
            public void onFailure(String s, String s1) {
                resultError(18, s, s1);
            }
        });
    }

    /**
     * 加载当前设备所支持的动画效果
     */
    @SuppressLint("JavaChineseString")
    public void loadDeviceFunctions(DeviceBean device) {
        // The list is replaced before the request, so a failed call (result 2) still leaves it
        // empty.
        functionList = new ArrayList<>();
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance().getLightSceneFunctionList(LightSceneHelper.getCurrentFamilyId(),
                device.getDevId(), new ITuyaLightResultCallback<ArrayList<TuyaLightSceneFunctionBean>>() {
                    @Override
                    public void onSuccess(ArrayList<TuyaLightSceneFunctionBean> bean) {
                        functionList.addAll(bean);
                        // On success the caller gets no result code here; the next signal is the
                        // SITUATION_LOADED message that loadSituationsFor posts.
                        loadSituationsFor(device.getDevId());
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        resultError(2, s, s1);
                    }
                });
    }

    @SuppressLint("JavaChineseString")
    public void loadGroupFunctions(GroupBean group) {
        functionList = new ArrayList<>();
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance().getLightSceneFunctionListByGroup(LightSceneHelper.getCurrentFamilyId(),
                group.getId(), new ITuyaLightResultCallback<ArrayList<TuyaLightSceneFunctionBean>>() {
                    @Override
                    public void onSuccess(ArrayList<TuyaLightSceneFunctionBean> bean) {
                        functionList.addAll(bean);
                        // A group's situations are loaded for its first member device; a null or
                        // empty member list passes an empty id.
                        if (group.getDeviceBeans() != null && !group.getDeviceBeans().isEmpty()) {
                            loadSituationsFor(group.getDeviceBeans().get(0).getDevId());
                        } else {
                            loadSituationsFor("");
                        }
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        resultError(2, s, s1);
                    }
                });
    }

    /**
     * 根据要求绑定到多个时间段
     */
    public void bindSchedule(String sceneIdList) {
        // sceneIdList is passed through as one string. Success reports 16 with the SDK's Boolean;
        // failure reports 8, the same failure code deleteScene uses.
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance().lightSceneBindSchedule(
                LightSceneHelper.getCurrentFamilyId(), sceneIdList, new ITuyaLightResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean bo) {
                        resultSuccess(16, bo);
                    }

                    @Override
                    public void onFailure(String code, String errorMessage) {
                        resultError(8, code, errorMessage);
                    }
                });
    }

    /**
     * 保存 Sence 到服务器
     */
    public void saveScene(long groupId, LightSmartSceneBean sceneBean) {
        // Returns without any result when the name or icon is empty, so the caller hears neither
        // success nor failure.
        if (TextUtils.isEmpty(sceneBean.getName()) || TextUtils.isEmpty(sceneBean.getIcon())) {
            return;
        }
        // Copies the UI bean into an SDK bean whose scene type is always Custom.
        TuyaLightSceneBean p = new TuyaLightSceneBean();
        p.setSceneId(sceneBean.getId());
        p.setCode(sceneBean.getCode());
        p.setActions(sceneBean.getActions());
        p.setParentRegionId(sceneBean.getParentRegionId());
        p.setIcon(sceneBean.getIcon());
        p.setSort(sceneBean.getSort());
        p.setSceneType(TuyaLightSceneType.Custom.getValue());
        p.setName(sceneBean.getName());

        // An empty id means a new scene: id "" creates, while id "123" edits. Both paths report 3
        // with the parent region id on success and 4 on failure.
        boolean isCreateMode = TextUtils.isEmpty(sceneBean.getId());
        if (isCreateMode) {
            // Create passes only the region, name, icon and actions; the id, code and sort set
            // above reach the server only through edit.
            TuyaLightSceneSdk.getTuyaLightSceneManagerInstance().createLightScene(groupId, p.getParentRegionId(),
                    p.getName(), p.getIcon(), p.getActions(), new ITuyaLightResultCallback<TuyaLightSceneBean>() {
                        @Override
                        public void onSuccess(TuyaLightSceneBean bean) {
                            AnalysisWrapper.getInstance().reportEvent("ty_C1v8G9eYm6Ek9brGW1DxU3LNgKG8U9U0");
                            resultSuccess(3, bean.getParentRegionId());
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            resultError(4, s, s1);
                        }
                    });
        } else {
            // Edit sends the whole copied bean, including the sort and code taken from sceneBean.
            TuyaLightSceneSdk.getTuyaLightSceneManagerInstance().editLightScene(groupId, p, new ITuyaLightResultCallback<TuyaLightSceneBean>() {
                @Override
                public void onSuccess(TuyaLightSceneBean bo) {
                    AnalysisWrapper.getInstance().reportEvent("ty_qAo2thZ0zfrFBgKQrkV2g2HTOM8DjaJF");
                    resultSuccess(3, bo.getParentRegionId());
                }

                @Override
                public void onFailure(String s, String s1) {
                    resultError(4, s, s1);
                }
            });
        }
    }

    /**
     * 根据区域预览场景效果
     */
    public void previewScene(LightingScenePreviewBean preview) {
        // Maps the preview bean's integer type to the enum; a value that matches no constant falls
        // back to Single.
        TuyaLightScenePreviewType previewType = TuyaLightScenePreviewType.Single;
        TuyaLightScenePreviewType[] previewTypeValues = TuyaLightScenePreviewType.values();
        for (TuyaLightScenePreviewType item :
                previewTypeValues) {
            if (preview.getType() == item.getValue()) {
                previewType = item;
                break;
            }
        }
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance().previewLightScene(LightSceneHelper.getCurrentFamilyId(),
                preview.getActions(), preview.getParentRegionId(),
                previewType, new ITuyaLightResultCallback<TuyaLightScenePreviewResultBean>() {
                    @Override
                    public void onSuccess(TuyaLightScenePreviewResultBean bean) {
                        // On success this only sends analytics events, one per failed device (one
                        // without device_id when none failed), and no result. Callers hear back
                        // only through result 7 on failure.
                        Map<String, Object> params = new HashMap<>();
                        // Trace with fail actions A and B: the loop sends A with a copy of params,
                        // because params is reused and overwritten; B stays in params and goes out
                        // through the final call. An empty list sends one event with empty params.
                        List<Object> failActions = bean.getFailActions();
                        for (int i = 0; i < failActions.size(); i++) {
                            params.put("device_id", failActions.get(i));
                            if (i < failActions.size() - 1) {
                                AnalysisWrapper.getInstance().reportEventWithParams("ty_x223k0KCLUX0BqYVA0qFA2qW50p3t0Ik", new HashMap<>(params));
                            }
                        }
                        AnalysisWrapper.getInstance().reportEventWithParams("ty_x223k0KCLUX0BqYVA0qFA2qW50p3t0Ik", params);
                    }

                    @Override
                    public void onFailure(String code, String errorMessage) {
                        resultError(7, code, errorMessage);
                    }
                });
    }

    /**
     * 根据起止亮度百分比预览场景
     */
    public void previewBrightness(LightingScenePreviewBean preview) {
        // Previews from the origin to the target brightness percent. Success reports 20 with the
        // SDK result bean; failure reports 19.
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance().lightSceneBrightPreview(LightSceneHelper.getCurrentFamilyId(),
                preview.getActions(), preview.getOriginPercent(), preview.getTargetPercent(), new ITuyaLightResultCallback<TuyaLightScenePreviewResultBean>() {
                    @Override
                    public void onSuccess(TuyaLightScenePreviewResultBean bean) {
                        resultSuccess(20, bean);
                    }

                    @Override
                    public void onFailure(String code, String errorMessage) {
                        resultError(19, code, errorMessage);
                    }
                });
    }


    /**
     * 删除场景
     */
    public void deleteScene(final String sceneId) {
        // Builds an SDK scene instance for the id and deletes it within the current family.
        TuyaLightSceneSdk.newLightSceneInstance(sceneId).deleteLightScene(LightSceneHelper.getCurrentFamilyId(), new ITuyaLightResultCallback() {
            @Override
            public void onFailure(String code, String errorMessage) {
                resultError(8, code, errorMessage);
            }

            @Override
            public void onSuccess(Object bo) {
                // Posts a ScheduleChangeModel on the SDK event bus before reporting 9 with the
                // deleted id, so event bus subscribers learn of the change.
                TuyaSdk.getEventBus().post(new ScheduleChangeModel());
                resultSuccess(9, sceneId);
            }
        });
    }

    /**
     * 根据 sceneId 加载特定场景的数据详情
     */
    public void loadSceneDetail(String preNewSceneId) {
        // On success the repository is asked to cache the fetched scene before the items are
        // built; failure reports 6.
        LightSceneRepository.getInstance().requestSceneDetail(preNewSceneId, new LightSceneCacheDataManager.SceneDataDetailRequestListener() {
            @Override
            public void onSuccess(LightSmartSceneBean data) {
                LightSceneRepository.getInstance().cacheScene(data);
                // Only the room whose id string equals the scene's parentRegionId is used. If none
                // matches, for example because loadAreas has not run, actionItemList keeps its old
                // items and 5 is still reported.
                for (RoomCheckBean checkBean : getRoomList()) {
                    TuyaLightAreaBean areaBean = checkBean.getRoomBean();
                    // 选中该 room 下的所有设备
                    if (TextUtils.equals(data.getParentRegionId(), String.valueOf(areaBean.getRoomId()))) {
                        // The list is cleared only inside a match, so a match in a later room
                        // would discard the items built for an earlier one.
                        actionItemList.clear();
                        /* ----- 添加选择组逻辑 ----- */
                        for (GroupBean groupBean : areaBean.getGroupList()) {
                            // Groups are added before devices; a group's long id is turned into a
                            // string to match action entity ids.
                            LightingActionItem item = buildActionItem(data, String.valueOf(groupBean.getId()));
                            item.setDisplayOrder(groupBean.getDisplayOrder());
                            item.setGroupBean(groupBean);
                            actionItemList.add(item);
                        }
                        /* ----- 添加单个设备逻辑 ----- */
                        for (DeviceBean deviceBean : areaBean.getDeviceList()) {
                            LightingActionItem item = buildActionItem(data, deviceBean.getDevId());
                            item.setDisplayOrder(deviceBean.getDisplayOrder());
                            item.setDeviceBean(deviceBean);
                            actionItemList.add(item);
                        }

                    }
                }
                // Sorts by displayOrder ascending. Collections.sort is stable, so items with equal
                // order keep insertion order, with groups before devices.
                Collections.sort(actionItemList, new Comparator<LightingActionItem>() {

                    @Override
                    public int compare(LightingActionItem lhs, LightingActionItem rhs) {
                        if (lhs.getDisplayOrder() > rhs.getDisplayOrder()) {
                            return 1;
                        }
                        if (lhs.getDisplayOrder() < rhs.getDisplayOrder()) {
                            return -1;
                        }
                        return 0;
                    }
                });
                resultSuccess(5, new Object());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(6, errorCode, errorMsg);
            }
        });
    }

    /**
     * Scans every action whose entityId equals devId; a later matching action overwrites what an
     * earlier one set. With no match, it returns an empty item.
     */
    public final LightingActionItem buildActionItem(LightSmartSceneBean data, String devId) {
        List<TuyaLightSceneActionBean> actions = data.getActions();
        LightingActionItem item = new LightingActionItem();
        for (TuyaLightSceneActionBean actionBean : actions) {
            if (TextUtils.equals(devId, actionBean.getEntityId())) {
                Map<String, Object> executorProperty = actionBean.getExecutorProperty();
                // An action with neither work_mode nor mix_rgbcw is skipped; one with only
                // mix_rgbcw falls through to the FunctionData branch.
                Object workMode = executorProperty.get("work_mode");
                if (workMode == null) {
                    // 添加过滤 others 数据
                    Object other = executorProperty.get("mix_rgbcw");
                    if (other == null) {
                        continue;
                    }
                }
                // work_mode "scene" marks a situation reference, built from the extra properties;
                // a missing name becomes "" and a missing id becomes -1.
                if (workMode != null && workMode.equals("scene")) {
                    TuyaLightSceneSituationDataBean bean = new TuyaLightSceneSituationDataBean();
                    String selectCellBackground = (String) actionBean.getExtraProperty().get("selectCellBackground");
                    String situationName = (String) actionBean.getExtraProperty().get("sceneName");
                    Integer situationId = (Integer) actionBean.getExtraProperty().get("sceneId");
                    bean.setSelectCellBackground(selectCellBackground);
                    bean.setName(situationName == null ? "" : situationName);
                    bean.setSituationId(situationId == null ? -1 : situationId);
                    item.setSituationDataBean(bean);
                } else {
                    // Every other mode keeps both property maps as given; the name stays null if
                    // sceneName is absent.
                    FunctionData bean = new FunctionData();
                    bean.setName((String) actionBean.getExtraProperty().get("sceneName"));
                    bean.setExtraProperty(actionBean.getExtraProperty());
                    bean.setExecutorProperty(actionBean.getExecutorProperty());
                    item.setFunctionData(bean);
                }
            }
        }
        return item;
    }

    /**
     * Used by both function loaders; devId may be empty for a group with no member devices.
     */
    public final void loadSituationsFor(String devId) {
        LightSceneRepository.getInstance().requestSituation(devId, new LightSceneCacheDataManager.SituationRequestListener() {
            @Override
            public void onSuccess(List<TuyaLightSceneSituationBean> beans) {
                for (TuyaLightSceneSituationBean tuyaLightSceneSituationBean : beans) {
                    // Copies each situation's dpCode onto every data entry, so a single entry
                    // chosen later still carries its code.
                    String dpCode = tuyaLightSceneSituationBean.getDpCode();
                    for (TuyaLightSceneSituationDataBean dataBean : tuyaLightSceneSituationBean.getData()) {
                        dataBean.setDpCode(dpCode);
                    }
                }
                // Replaces the contents in place, so lists already returned by getSituationList
                // stay current.
                situationList.clear();
                situationList.addAll(beans);
                Message message = Message.obtain();
                message.what = SITUATION_LOADED;
                // The 300 ms delay holds off the signal rather than delivering it at once;
                // receivers must handle SITUATION_LOADED.
                mHandler.sendMessageDelayed(message, 300);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Failure posts the same message, so receivers cannot tell it from success except
                // that situationList keeps its previous contents.
                Message message = Message.obtain();
                message.what = SITUATION_LOADED;
                mHandler.sendMessageDelayed(message, 300);
            }
        });
    }

    /**
     * Empty override: requests still in flight are not cancelled and can still update the lists
     * and post results.
     */
    @Override
    public void onDestroy() {

    }
}
