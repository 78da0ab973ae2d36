/*
 * Drives a lighting-scene create/edit screen. UI calls and EventBus scene events edit the cached
 * scene's action list, and requests go to LightSceneModel2. The model's results come back as
 * numbered messages in handleMessage, which turns them into view updates, toasts and navigation.
 * The presenter registers on the SDK event bus in the constructor; onDestroy unregisters it and
 * also tears down the model. In edit mode, message 17 (rooms loaded) starts the scene detail load,
 * and messages 5 or 6 dismiss the loading overlay shown in the constructor. Brightness averages,
 * preview requests and power DP codes are derived from function data and device schemas.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.light.android.scene.bean.TuyaLightSceneActionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationDataBean;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.scene.LightingScenePreviewBean;
import com.tuya.smart.scene.lighting.R;
import com.tuya.smart.scene.lighting.adapter.LightingSceneDeviceAdapter;
import com.tuya.smart.scene.lighting.bean.FunctionData;
import com.tuya.smart.scene.lighting.bean.LightSmartSceneBean;
import com.tuya.smart.scene.lighting.bean.LightingActionItem;
import com.tuya.smart.scene.lighting.bean.RoomCheckBean;
import com.tuya.smart.scene.lighting.event.LightingPreviewEvent;
import com.tuya.smart.scene.lighting.view.ILightingSceneCreateView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightingScenePresenter2 extends BasePresenter implements LightingPreviewEvent {

    public ILightingSceneCreateView view;
    public Activity activity;
    /**
     * Built with this presenter's handler, so every model result is delivered back through
     * handleMessage.
     */
    public LightSceneModel2 sceneModel;
    /**
     * The scene being created or edited. It comes from the repository cache in the constructor and
     * is re-read when message 5 arrives. The action methods below change its action list in place.
     */
    public LightSmartSceneBean sceneBean;
    /**
     * Read once from the launching intent's "isEdit" extra. It selects the edit flow, the detail
     * loading and the success toast text.
     */
    public boolean isEdit;
    /**
     * Set only by markRoomChecked and never cleared. Together with isEdit it decides
     * isSaveEnabled.
     */
    public boolean roomCheckDone;

    public LightingScenePresenter2(Activity activity, ILightingSceneCreateView view) {
        this.activity = activity;
        this.view = view;
        // Registering here pairs with the unregister in onDestroy. Without that unregister the bus
        // would keep delivering onEvent to a finished screen.
        TuyaSdk.getEventBus().register(this);
        sceneModel = new LightSceneModel2(activity, mHandler);
        isEdit = activity.getIntent().getBooleanExtra("isEdit", false);
        // In edit mode the cached scene must be non-null, because its name, icon and region are
        // read right away.
        sceneBean = LightSceneRepository.getInstance().getCachedScene();
        if (isEdit) {
            // The overlay stays up until message 5 or 6 dismisses it.
            ProgressUtils.showFullPageLoadingNoText(this.activity);
            view.showEditView(sceneBean.getName(), sceneBean.getClickIcon(), sceneBean.getParentRegionId());
        }
    }

    public void addGroupBean(GroupBean groupBean) {
        sceneModel.loadGroupFunctions(groupBean);
    }

    public void refreshDevices() {
        sceneModel.loadAreas();
    }

    public void fetchSceneDetail() {
        // Sends the cached scene's code to the model's deleteScene.
        sceneModel.deleteScene(sceneBean.getCode());
    }

    public boolean isSaveEnabled() {
        // Both conditions must hold. For example, a new scene (isEdit false) is never save-enabled
        // here, even after the room check.
        return isEdit && roomCheckDone;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each case reacts to a message code sent by the model. After any case, or an unknown
        // code, the message still goes to super.handleMessage, and that return value is what this
        // method returns.
        switch (msg.what) {
            case 1:
                view.showFunctions(sceneModel.getSituationList(), sceneModel.getFunctionList());
                break;
            case 2:
                // The error text is taken from the Result carried in msg.obj.
                Result result = (Result) msg.obj;
                ToastUtil5.showToast(activity, result.error);
                view.hideLoading(false);
                break;

            // Completion path. It routes to the home screen on the "ty_scene" tab, posts a
            // ToggleHolder carrying the result's string obj on the SDK bus, posts the 909 event,
            // toasts by mode and finishes this activity.
            case 3:
                Result r = (Result) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putString("tab", "ty_scene");
                UrlRouter.route(UrlRouter.buildIntent(activity, "home", bundle));
                ToggleHolder toggleHolder = new ToggleHolder(true);
                // msg.obj must be a Result whose obj is a String, or this cast throws.
                toggleHolder.onStringValue((String) r.obj);
                TuyaSmartSdk.getEventBus().post(toggleHolder);
                EventPoster.postCode909Event();
                if (isEdit) {
                    ToastUtil5.showToast(activity.getApplicationContext(), R.string.ty_schedule_add_success);
                } else {
                    ToastUtil5.showToast(activity.getApplicationContext(), R.string.save_success);
                }
                activity.finish();
                break;
            case 4:
                Result r2 = (Result) msg.obj;
                ToastUtil5.showToast(activity, r2.error);
                break;
            case 5:
                ProgressUtils.dismissFullPageLoadingIfAllowed();
                // The cached scene is re-read before the device items are shown, so later action
                // edits act on the refreshed scene.
                sceneBean = LightSceneRepository.getInstance().getCachedScene();
                view.showDeviceItem(sceneModel.getActionItemList());

                break;
            case 6:
                ProgressUtils.dismissFullPageLoadingIfAllowed();
                break;
            case 7:
                Result load = (Result) msg.obj;
                ToastUtil5.showToast(activity, load.error);
                break;
            case 8:
                Result delete = (Result) msg.obj;
                ToastUtil5.showToast(activity, delete.error);
                break;
            case 9:
                // Posts the same events as case 3 from the Result's string obj, but leaves closing
                // to the view's sucFinishView instead of routing home.
                Result modifyScene = (Result) msg.obj;
                ToggleHolder holder = new ToggleHolder(true);
                holder.onStringValue((String) modifyScene.obj);
                TuyaSmartSdk.getEventBus().post(holder);
                EventPoster.postCode909Event();
                view.sucFinishView();
                break;
            case 16:
                // The Result's obj must be a Boolean. It picks the bind dialog for true and the
                // unbind dialog for false.
                if ((boolean) (((Result) msg.obj).obj)) {
                    view.showBindDialog();
                } else {
                    view.showUnBindDialog();
                }
                break;
            case 17:
                view.updateRoomList(sceneModel.getRoomList());
                // The room check button is hidden when the model reports no room is checked.
                if (!sceneModel.isRoomChecked()) {
                    view.hideRoomCheckButton();
                }

                // The detail load starts only after the room list has been shown, so the edit flow
                // runs refreshDevices first and then the detail load.
                if (isEdit) {
                    sceneModel.loadSceneDetail(sceneBean.getCode());
                }
                break;
            case 19:
                Result errorResult = (Result) msg.obj;
                ToastUtil5.showToast(activity, errorResult.error);
                break;
            case 20:
                view.updateTasks();
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // Unregistering comes before the model is torn down, so no late event can reach a
        // destroyed model.
        TuyaSdk.getEventBus().unregister(this);
        if (sceneModel != null) {
            sceneModel.onDestroy();
        }
        super.onDestroy();
    }

    public void setSceneIcon(String icon) {
        sceneBean.setIcon(icon);
    }

    public void addDevice(DeviceBean deviceBean) {
        sceneModel.loadDeviceFunctions(deviceBean);
    }

    /**
     * The two DP codes treated as a light's power switch. getPowerDpCode looks for them in a
     * device schema.
     */
    public static String switchLedDpCode = "switch_led";
    public static String ledSwitchDpCode = "led_switch";

    public void removeActionByEntityId(String entityId) {
        // Iterating over a copy lets matching entries be removed from the live list without a
        // ConcurrentModificationException. Every action whose entity id equals entityId is
        // removed. TextUtils.equals also matches two null ids. The scene's action list must be
        // non-null.
        List<TuyaLightSceneActionBean> actionBeans = new ArrayList<TuyaLightSceneActionBean>(sceneBean.getActions());
        for (TuyaLightSceneActionBean action : actionBeans) {
            if (TextUtils.equals(action.getEntityId(), entityId)) {
                sceneBean.getActions().remove(action);
            }
        }
        view.notifyButton();
    }

    public void clearActions() {
        // Does nothing when there is no scene or no action list, so calling it is harmless before
        // a scene is loaded.
        if (sceneBean != null && sceneBean.getActions() != null) {
            sceneBean.getActions().clear();
        }
    }

    public boolean isEditMode() {
        return isEdit;
    }

    public void saveScene(String roomId) {
        LightingScenePreviewBean bean = new LightingScenePreviewBean();
        // An empty or null roomId falls back to the scene's own parent region.
        roomId = TextUtils.isEmpty(roomId) ? sceneBean.getParentRegionId() : roomId;
        bean.setActions(sceneBean.getActions());
        bean.setParentRegionId(roomId);
        // Builds a type-2 preview over all current scene actions and passes it to the model's
        // previewScene.
        bean.setType(2);
        sceneModel.previewScene(bean);
    }

    public void deleteScene() {
        // Sends the cached scene's code to the model's bindSchedule.
        sceneModel.bindSchedule(sceneBean.getCode());
    }

    public void markRoomChecked() {
        roomCheckDone = true;
    }

    public void previewScene(LightingScenePreviewBean bean) {
        sceneModel.previewScene(bean);
    }

    /**
     * Averages a brightness progress over every item that has function data. An item with
     * mix_rgbcw adds one sample each for its colour part (when extra property "color_rgba" is
     * non-empty) and its white part (when "white_rgba" is non-empty). Any other item adds exactly
     * one sample. If there are no samples the result is 80.
     */
    public int computeAverageProgress(List<LightingActionItem> items) {

        int progressNum = 0;
        int progressSum = 0;
        for (LightingActionItem item : items) {
            boolean isOldLight = item.isOldLight();
            FunctionData functionData = item.getFunctionData();
            if (functionData == null) continue;

            int minValue = 0, maxValue = 0;
            // Old lights use a raw brightness range of 25–255; all others use 10–1000. These
            // bounds are passed to ColorMath.toProgress for every sample of the item.
            if (isOldLight) {
                maxValue = 255;
                minValue = 25;
            } else {
                maxValue = 1000;
                minValue = 10;
            }
            Map<String, Object> data = functionData.getExecutorProperty();
            if (data.containsKey("mix_rgbcw") && !TextUtils.isEmpty(String.valueOf(data.get("mix_rgbcw")))) {
                String mixData = String.valueOf(functionData.getExecutorProperty().get("mix_rgbcw"));
                if (functionData.getExtraProperty().containsKey("color_rgba") && !TextUtils.isEmpty(String.valueOf(functionData.getExtraProperty().get("color_rgba")))) {
                    // Element 2 of the decoded coordinates is the colour brightness. Zero or
                    // negative values are raised to 1 before conversion.
                    int colorBright = (int) DeviceStateCodec.getCoordinates(mixData)[2];
                    colorBright = colorBright <= 0 ? 1 : colorBright;
                    int colorProgress = ColorMath.toProgress(colorBright, minValue, maxValue);
                    progressSum = progressSum + colorProgress;
                    progressNum++;
                    String desc = " colorProgress:" + colorProgress
                            + "  progressSum:" + progressSum + "  progressNum:" + progressNum;
                }
                if (functionData.getExtraProperty().containsKey("white_rgba") && !TextUtils.isEmpty(String.valueOf(functionData.getExtraProperty().get("white_rgba")))) {
                    // The white brightness is read from the same mix string with parseValue16.
                    int whiteBright = DeviceStateCodec.parseValue16(mixData);
                    int whiteProgress = ColorMath.toProgress(whiteBright, minValue, maxValue);
                    progressSum = progressSum + whiteProgress;
                    progressNum++;

                    String desc = "rgbcw whiteBright:" + whiteBright
                            + " whiteProgress:" + whiteProgress
                            + "  progressSum:" + progressSum + "  progressNum:" + progressNum;
                }
                // The continue keeps a mix_rgbcw item out of the single-sample path below. A mix
                // item with neither rgba key adds no sample at all.
                continue;
            }

            int bright = 0;
            if (data.containsKey("colour_data")) {
                String colorData = (String) (data.get("colour_data"));
                // The third parsed part of colour_data is the brightness. Old lights use
                // parseColorParts and others use parseHexTriplet.
                bright = (int) (isOldLight ? ColorUtils2.parseColorParts(colorData)[2]
                        : ColorUtils2.parseHexTriplet(colorData)[2]);
            } else if (data.containsKey("temp_value")) {
                // Both remaining branches read bright_value. It must hold an Integer, since a
                // missing key unboxes null and throws.
                bright = (int) data.get("bright_value");
            } else {
                bright = (int) data.get("bright_value");
            }
            int progress = ColorMath.toProgress(bright, minValue, maxValue);
            progressSum = progressSum + progress;
            progressNum++;
            String desc = "bright:" + bright + " progress:" + progress
                    + "  progressSum:" + progressSum + "  progressNum:" + progressNum;
        }

        // The division is done in BigDecimal to two places, rounding half up, before
        // getRoundedIntNum gives the int. For example, samples 40 and 65 give sum 105 over 2, so
        // 52.50 is passed on.
        int average = progressNum != 0 ? (LightingSceneDeviceAdapter.getRoundedIntNum(new BigDecimal(progressSum).divide(
                new BigDecimal(progressNum), 2, BigDecimal.ROUND_HALF_UP))) : 80;
        return average;
    }

    public void updateSceneInfo(String name, String roomId) {
        sceneBean.setName(name);
        // The room is changed only when a non-empty id is given. The name is always overwritten.
        if (!TextUtils.isEmpty(roomId)) {
            sceneBean.setParentRegionId(roomId);
        }
        // Saves the whole cached scene, with its current actions, under the current family id.
        sceneModel.saveScene(LightSceneHelper.getCurrentFamilyId(), sceneBean);
    }

    public void addAction(TuyaLightSceneActionBean actionBean) {
        List<TuyaLightSceneActionBean> actions = sceneBean.getActions();
        // When the scene has no list yet, a new list is created and attached by setActions below.
        if (actions == null) actions = new ArrayList<>();
        List<TuyaLightSceneActionBean> copyActions = new ArrayList<TuyaLightSceneActionBean>(actions);
        // An action with the same non-empty entity id is replaced, and the new one is appended at
        // the end. For example, [A(id1), B(id2)] plus A'(id1) gives [B, A']. An empty or null id
        // removes nothing, so such actions can pile up.
        for (TuyaLightSceneActionBean action : copyActions) {
            if (TextUtils.equals(action.getEntityId(), actionBean.getEntityId())) {
                if (!TextUtils.isEmpty(actionBean.getEntityId())) {
                    actions.remove(action);
                }
            }
        }
        actions.add(actionBean);
        sceneBean.setActions(actions);
        view.notifyButton();
    }

    public void addActionItems(String roomId, List<LightingActionItem> actionItemList) {
        // The incoming list is copied before iteration, so the caller's list is not walked
        // directly.
        List<LightingActionItem> itemList = new ArrayList<LightingActionItem>(actionItemList);
        List<TuyaLightSceneActionBean> actionBeans = new ArrayList<>();
        for (LightingActionItem item : itemList) {
            TuyaLightSceneActionBean actionBean = new TuyaLightSceneActionBean();
            // A group becomes a "lightGroup" action keyed by its numeric id as a string. Otherwise
            // the item must carry a device, which becomes a "lightDevice" action keyed by devId.
            if (item.getGroupBean() != null) {
                actionBean.setEntityId(String.valueOf(item.getGroupBean().getId()));
                actionBean.setEntityName(item.getGroupBean().getName());
                actionBean.setActionExecutor("lightGroup");
            } else {
                actionBean.setEntityId(item.getDeviceBean().getDevId());
                actionBean.setEntityName(item.getDeviceBean().getName());
                actionBean.setActionExecutor("lightDevice");
            }

            if (item.getFunctionData() != null) {
                FunctionData functionData = item.getFunctionData();
                actionBean.setExecutorProperty(functionData.getExecutorProperty());
                actionBean.setExtraProperty(functionData.getExtraProperty());
                // Tags the action's extra properties with the target room.
                actionBean.getExtraProperty().put("parentRegionId", roomId);
                actionBeans.add(actionBean);
            } else if (item.getSituationDataBean() != null) {
                String powerDpCode = getPowerDpCodeForItem(item);
                TuyaLightSceneSituationDataBean dataBean = item.getSituationDataBean();
                Map<String, Object> roomSceneExecutor = new HashMap<>();
                Map<String, Object> roomSceneExtraMap = new HashMap<>();
                roomSceneExecutor.put(powerDpCode, true);
                roomSceneExecutor.put("work_mode", "scene");
                roomSceneExecutor.put(dataBean.getDpCode(), dataBean.getSceneData());
                actionBean.setExecutorProperty(roomSceneExecutor);
                roomSceneExtraMap.put("sceneId", dataBean.getSituationId());
                roomSceneExtraMap.put("parentRegionId", roomId);
                roomSceneExtraMap.put("selectCellBackground", dataBean.getSelectCellBackground());
                roomSceneExtraMap.put("sceneName", dataBean.getName());
                actionBean.setExtraProperty(roomSceneExtraMap);
                actionBeans.add(actionBean);
            }
        }
        // Each built action is merged with the same replace-by-entity-id rule as addAction. The
        // view is notified once at the end instead of once per item.
        for (TuyaLightSceneActionBean actionBean : actionBeans) {
            List<TuyaLightSceneActionBean> actions = sceneBean.getActions();
            if (actions == null) actions = new ArrayList<>();
            List<TuyaLightSceneActionBean> copyActions = new ArrayList<TuyaLightSceneActionBean>(actions);
            for (TuyaLightSceneActionBean action : copyActions) {
                if (TextUtils.equals(action.getEntityId(), actionBean.getEntityId())) {
                    if (!TextUtils.isEmpty(actionBean.getEntityId())) {
                        actions.remove(action);
                    }
                }
            }
            actions.add(actionBean);
            sceneBean.setActions(actions);
        }

        view.notifyButton();
    }

    public void previewBrightnessChange(int oldProgress, int newProgress) {
        String roomId = view.getRoomId();

        LightingScenePreviewBean bean = new LightingScenePreviewBean();
        // Same room fallback as saveScene.
        roomId = TextUtils.isEmpty(roomId) ? sceneBean.getParentRegionId() : roomId;
        bean.setActions(sceneBean.getActions());
        bean.setParentRegionId(roomId);

        // Old and new slider positions are sent as origin and target percents, so the model can
        // preview the change across all current actions.
        bean.setOriginPercent(oldProgress);
        bean.setTargetPercent(newProgress);
        bean.setType(2);
        sceneModel.previewBrightness(bean);
    }

    @Override
    public void onEvent(SceneDataHolder sceneDataHolder) {
        // Called on each SceneDataHolder event. The target comes from the group or device the view
        // currently holds, and the group is checked first.
        String roomId = view.getRoomId();
        TuyaLightSceneActionBean actionBean = new TuyaLightSceneActionBean();
        GroupBean groupBean = view.getGroupBean();
        DeviceBean deviceBean = view.getDeviceBean();
        String powerExecutor;
        int type;
        if (groupBean != null) {
            // A group's power DP is taken from its first device, so the group must contain at
            // least one device.
            DeviceBean dp = groupBean.getDeviceBeans().get(0);
            powerExecutor = getPowerDpCode(dp);

            actionBean.setEntityId(String.valueOf(groupBean.getId()));
            actionBean.setEntityName(groupBean.getName());
            actionBean.setActionExecutor("lightGroup");
            // The preview type is 3 for a group and 1 for a single device. It is sent with the
            // single-action preview at the end.
            type = 3;
        } else if (deviceBean != null) {
            powerExecutor = getPowerDpCode(deviceBean);
            actionBean.setEntityId(deviceBean.getDevId());
            actionBean.setEntityName(deviceBean.getName());
            actionBean.setActionExecutor("lightDevice");
            type = 1;
        } else {
            // With neither a group nor a device selected, the event is ignored and nothing is
            // added or previewed.
            return;
        }
        if (sceneDataHolder.getSceneData() != null) {
            view.enableScenesSaveBtn(true);
            TuyaLightSceneSituationDataBean dataBean = sceneDataHolder.getSceneData();
            Map<String, Object> roomSceneExecutor = new HashMap<>();
            Map<String, Object> roomSceneExtraMap = new HashMap<>();
            // A scene selection always enables saving and builds the same scene-mode executor as
            // addActionItems.
            roomSceneExecutor.put(powerExecutor, true);
            roomSceneExecutor.put("work_mode", "scene");
            roomSceneExecutor.put(dataBean.getDpCode(), dataBean.getSceneData());
            actionBean.setExecutorProperty(roomSceneExecutor);
            roomSceneExtraMap.put("sceneId", dataBean.getSituationId());
            roomSceneExtraMap.put("parentRegionId", roomId);
            roomSceneExtraMap.put("selectCellBackground", dataBean.getSelectCellBackground());
            roomSceneExtraMap.put("sceneName", dataBean.getName());
            actionBean.setExtraProperty(roomSceneExtraMap);
        } else if (sceneDataHolder.getFunctionData() != null) {
            FunctionData functionData = sceneDataHolder.getFunctionData();
            Map<String, Object> map = new HashMap<>();
            if (sceneDataHolder.getFunctionData().getExecutorProperty() != null) {
                map = functionData.getExecutorProperty();
            }
            // For mix_rgbcw, saving is enabled only when the mix string has its first or second
            // bit set. Otherwise saving needs a bright_value or colour_data key.
            if (map.containsKey("mix_rgbcw")) {
                String mixData = String.valueOf(map.get("mix_rgbcw"));
                if (DeviceStateCodec.isBitOneSet(mixData) || DeviceStateCodec.isBitTwoSet(mixData)) {
                    view.enableScenesSaveBtn(true);
                } else {
                    view.enableScenesSaveBtn(false);
                }
            } else {
                if (map.containsKey("bright_value") || map.containsKey("colour_data")) {
                    view.enableScenesSaveBtn(true);
                } else {
                    view.enableScenesSaveBtn(false);
                }
            }
            // Both maps are replaced with fresh copies, and the action shares those copies. The
            // parentRegionId put below therefore does not touch the maps that were on the function
            // data before. The extra property must be non-null for the copy.
            functionData.setExtraProperty(new HashMap<String, Object>(functionData.getExtraProperty()));
            functionData.setExecutorProperty(new HashMap<String, Object>(map));
            actionBean.setExecutorProperty(functionData.getExecutorProperty());
            actionBean.setExtraProperty(functionData.getExtraProperty());
            actionBean.getExtraProperty().put("parentRegionId", roomId);
        }

        // The action is merged into the scene first, then only this one action is previewed with
        // the type chosen above.
        addAction(actionBean);
        List<TuyaLightSceneActionBean> actions = new ArrayList<>();
        actions.add(actionBean);
        LightingScenePreviewBean bean = new LightingScenePreviewBean();
        bean.setActions(actions);
        bean.setParentRegionId(roomId);
        bean.setType(type);
        sceneModel.previewScene(bean);
    }

    public List<LightingActionItem> buildActionItems(RoomCheckBean bean) {
        List<LightingActionItem> dataList = new ArrayList<>();
        // Groups are added before devices. Because Collections.sort is stable, a group stays ahead
        // of a device with the same display order. If both lists are null the result is empty. The
        // room bean must be non-null.
        if (bean.getRoomBean().getDeviceList() != null || bean.getRoomBean().getGroupList() != null) {
            List<DeviceBean> deviceBeans = bean.getRoomBean().getDeviceList();
            List<GroupBean> groupBeans = bean.getRoomBean().getGroupList();
            if (groupBeans != null) {
                for (GroupBean group : groupBeans) {
                    LightingActionItem item = new LightingActionItem();
                    item.setDisplayOrder(group.getDisplayOrder());
                    item.setGroupBean(group);
                    dataList.add(item);
                }
            }
            if (deviceBeans != null) {
                for (DeviceBean device : deviceBeans) {
                    LightingActionItem item = new LightingActionItem();
                    item.setDisplayOrder(device.getDisplayOrder());
                    item.setDeviceBean(device);
                    dataList.add(item);
                }
            }

            Collections.sort(dataList, new Comparator<LightingActionItem>() {
                @Override
                public int compare(LightingActionItem o1, LightingActionItem o2) {
                    // Orders items by ascending display order.
                    if (o1.getDisplayOrder() > o2.getDisplayOrder()) {
                        return 1;
                    } else if (o1.getDisplayOrder() < o2.getDisplayOrder()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
        }
        return dataList;
    }

    // Uses the first power switch dp code found in the schema, defaulting to switch_led.
    public final String getPowerDpCode(DeviceBean deviceBean) {
        String powerExecutor = switchLedDpCode;
        Map<String, SchemaBean> mSchemaMap = deviceBean.getSchemaMap();
        // The loop stops at the first schema entry matching either code. If a schema has both,
        // which one wins depends on the schema map's iteration order. The schema map must be
        // non-null.
        for (SchemaBean bean : mSchemaMap.values()) {
            if (TextUtils.equals(bean.getCode(), switchLedDpCode)) {
                powerExecutor = switchLedDpCode;
                break;
            } else if (TextUtils.equals(bean.getCode(), ledSwitchDpCode)) {
                powerExecutor = ledSwitchDpCode;
                break;
            }
        }
        return powerExecutor;
    }

    public String getPowerDpCodeForItem(LightingActionItem item) {
        // A group item uses its first device's schema, so the group must have at least one device.
        DeviceBean deviceBean = item.getGroupBean() != null ? item.getGroupBean().getDeviceBeans().get(0) : item.getDeviceBean();
        return getPowerDpCode(deviceBean);
    }
}
