/*
 * Shows the manual and recommended scenes tied to one device or group, identified by ownerId, and
 * runs or edits them when tapped. loadScenes fetches scenes filtered by isSceneRelatedToDevice,
 * stores both lists, and posts message 22222 so that handleMessage fills the view or shows the
 * empty page. A tapped manual scene goes through processScene, which opens the edit screen, shows
 * an error toast, or launches the execute screen and sends the scene's actions locally through
 * executeTasks or LightSceneHelper, or through the model. Recommended scenes open the menu editor
 * instead. getDeviceOrGroupName should run before loadScenes, because its not-found flag makes
 * loadScenes stop early.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.api.SceneMainService;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.scene.edit.api.SceneEditService;
import com.tuya.smart.scene.ui.combination.MatrixSceneExecuteActivity;
import com.tuya.smart.scene.main.view.IManualAndSmartView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SceneListPresenter2 extends BasePresenter {
    
    public Activity activity;
    public IManualAndSmartView view;
    /**
     * One Timer is shared by every delayed mesh send in executeTasks. Its tasks run one after
     * another on its single thread, and onDestroy cancels it.
     */
    public Timer timer;
    
    /**
     * Model that runs scenes remotely or locally, toggles recommended scenes and reports a scene's
     * run status. It shares the presenter's mHandler and is destroyed in onDestroy.
     */
    public SceneListModel2 sceneExecutor;
    
    /**
     * Both lists stay null until the first successful loadScenes, so the methods that index or
     * size them must not run before that.
     */
    public List<SmartSceneBean> manualScenes;
    public List<SmartSceneBean> recommendScenes;
    
    public boolean isGroup;
    public String ownerId;
    /**
     * Set by getDeviceOrGroupName when the owner id resolves to nothing. Once it is true,
     * loadScenes shows the empty page instead of requesting scenes.
     */
    public boolean deviceNotFound = false;
    
    public SceneListPresenter2(Activity activity, IManualAndSmartView view, boolean isGroup, String ownerId) {
        this.activity = activity;
        this.view = view;
        this.ownerId = ownerId;
        sceneExecutor = new SceneListModel2(activity, mHandler);
        this.isGroup = isGroup;
        timer = new Timer();
    }
    
    public void loadScenes() {
        if (deviceNotFound) {
            view.setNullPage();
            return;
        }
        
        // isSceneRelatedToDevice is the filter, so only scenes touching ownerId reach the two
        // lists. On error only a toast is shown, and the lists keep their previous contents.
        DeviceSceneDataManager.getInstance().requestScenes(this::isSceneRelatedToDevice, new SceneCacheDataManager.SceneDataRequestListener() {
            @Override
            public void onSuccess(List<SmartSceneBean> manualSceneList, List<SmartSceneBean> recommendSceneList) {
                // The view is filled through the handler message rather than here, so
                // handleMessage does the null-page check and both setRecycler calls in one place.
                manualScenes = manualSceneList;
                recommendScenes = recommendSceneList;
                // 刷新场景列表
                mHandler.sendEmptyMessage(22222);
            }
            
            @Override
            public void onError(String errorCode, String error) {
                ToastUtil5.showToast(activity, error);
            }
        });
    }
    
    /**
     * Shows the empty page only when both lists are empty; it never hides that page when scenes
     * exist.
     */
    public void checkEmptyPage() {
        int total = manualScenes.size() + recommendScenes.size();
        if (total == 0) {
            view.setNullPage();
        }
    }
    
    /**
     * listType 2 selects the recommended list, whose item is cast to SceneMenuBean for the menu
     * editor. Any other value reads the manual list, and position must be valid for the chosen
     * list.
     */
    public void onSceneClick(int position, int listType) {
        if (listType == 2) {
            editSceneMenu((SceneMenuBean) recommendScenes.get(position));
        } else {
            SmartSceneBean checkScene = manualScenes.get(position);
            // A cached scene is processed at once. Otherwise a full-page loader covers the detail
            // request and is dismissed on both success and error, before processing or toasting.
            if (checkScene.isCached()) {
                processScene(checkScene, isHomeAdmin());
            } else {
                // not cached yet, request the scene detail first
                ProgressUtils.showFullPageLoadingNoText(activity);
                DeviceSceneDataManager.getInstance().requestSceneDetail(checkScene.getId(), new SceneCacheDataManager.SceneDataDetailRequestListener() {
                    @Override
                    public void onSuccess(SmartSceneBean s) {
                        ProgressUtils.dismissFullPageLoading();
                        processScene(s, isHomeAdmin());
                    }
                    
                    @Override
                    public void onError(String errorCode, String error) {
                        ProgressUtils.dismissFullPageLoading();
                        ToastUtil5.showToast(activity, error);
                    }
                });
            }
        }
    }
    
    /**
     * Opens the menu editor with request code 909 for the scene the cache manager holds under this
     * id. If the manager has no such scene, nothing happens. An uncached scene is first loaded
     * through requestSceneDetail and then set as current.
     */
    public void editSceneMenu(SceneMenuBean sceneMenuBean) {
        if (sceneMenuBean == null)
            return;
        
        SmartSceneBean smartSceneBean = DeviceSceneDataManager.getInstance().getScene(sceneMenuBean.getId());
        SceneEditService sceneEditService = (SceneEditService) ServiceLocator.getInstance().getService(SceneEditService.class.getName());
        if (smartSceneBean != null) {
            // cached data, use it directly
            if (smartSceneBean.isCached()) {
                DeviceSceneDataManager.getInstance().setCurrentScene(smartSceneBean);
                if (sceneEditService != null) {
                    sceneEditService.openSceneMenuEdit(activity, new Bundle(), 909);
                }
            } else {
                DeviceSceneDataManager.getInstance().requestSceneDetail(smartSceneBean.getId(), new SceneCacheDataManager.SceneDataDetailRequestListener() {
                    @Override
                    public void onSuccess(SmartSceneBean s) {
                        ProgressUtils.dismissFullPageLoading();
                        DeviceSceneDataManager.getInstance().setCurrentScene(s);
                        if (sceneEditService != null) {
                            sceneEditService.openSceneMenuEdit(activity, new Bundle(), 909);
                        }
                    }
                    
                    @Override
                    public void onError(String errorCode, String error) {
                        ProgressUtils.dismissFullPageLoading();
                        ToastUtil5.showToast(activity, error);
                    }
                });
            }
        }
    }
    
    public void editSceneAt(int position) {
        editScene(manualScenes.get(position));
    }
    
    /**
     * Sets the cache manager's copy as the current scene rather than the passed bean, but takes
     * the background for the imageUri extra from the passed bean. It uses request code 909 like
     * editSceneMenu and does nothing when the id is not in the cache.
     */
    public void editScene(SmartSceneBean sceneMenuBean) {
        if (sceneMenuBean == null)
            return;
        
        SmartSceneBean smartSceneBean = DeviceSceneDataManager.getInstance().getScene(sceneMenuBean.getId());
        if (smartSceneBean == null) {
            return;
        }
        
        DeviceSceneDataManager.getInstance().setCurrentScene(smartSceneBean);
        
        // 调到编辑场景的页面
        SceneEditService sceneEditService = (SceneEditService) ServiceLocator.getInstance().getService(SceneEditService.class.getName());
        if (sceneEditService != null) {
            Intent intent = new Intent();
            intent.putExtra("imageUri", sceneMenuBean.getBackground());
            sceneEditService.openSceneEdit(activity, intent, 909);
        }
    }
    
    /**
     * Reads the result bundle's type and SmartSceneBean and asks the view to update the matching
     * row. In the manual list, type 2 maps to update code 101 and type 3 to 102. In the
     * recommended list, type 2 maps to 104 and type 3 to 103. Any other type changes nothing.
     */
    public void handleSceneResult(Intent data) {
        if (data == null || data.getExtras() == null) {
            return;
        }
        
        Bundle bundle = data.getExtras();
        int type = bundle.getInt("type");
        SmartSceneBean smartSceneBean = (SmartSceneBean) bundle.getSerializable("SmartSceneBean");
        if (smartSceneBean == null)
            return;
        
        // 在手动场景列表中查找
        boolean isInManualList = false;
        int index1 = -1;
        for (int i = 0; i < manualScenes.size(); ++i) {
            SmartSceneBean item = manualScenes.get(i);
            if (item.getId().equals(smartSceneBean.getId())) {
                isInManualList = true;
                index1 = i;
                break;
            }
        }
        if (isInManualList && type == 2) {
            view.updateList(index1, smartSceneBean, 101);
        } else if (isInManualList && type == 3) {
            view.updateList(index1, smartSceneBean, 102);
        }
        
        // 在推荐场景列表中查找
        boolean isInOnekeyList = false;
        // A scene may appear in both lists, so this second search runs even when the manual one
        // matched, and both rows can be updated.
        int index2 = -1;
        for (int i = 0; i < recommendScenes.size(); ++i) {
            SmartSceneBean item = recommendScenes.get(i);
            if (item.getId().equals(smartSceneBean.getId())) {
                isInOnekeyList = true;
                index2 = i;
                break;
            }
        }
        if (isInOnekeyList && type == 2) {
            view.updateList(index2, smartSceneBean, 104);
        } else if (isInOnekeyList && type == 3) {
            view.updateList(index2, smartSceneBean, 103);
        }
    }
    
    /**
     * Flips the enabled flag in place, sends the new state through the model, then redraws that
     * row with update code 100. For example, an enabled scene at position 3 becomes disabled and
     * row 3 is redrawn.
     */
    public void toggleSceneEnabled(int position) {
        SmartSceneBean item = recommendScenes.get(position);
        if (item == null)
            return;
        
        if (item.isEnabled()) {
            item.setEnabled(false);
        } else {
            item.setEnabled(true);
        }
        
        recommendScenes.set(position, item);
        sceneExecutor.toggleScene(item);
        
        view.updateList(position, recommendScenes.get(position), 100);
    }
    
    /**
     * Sends each action straight to its group or device and skips actions whose entity is not
     * found in the SDK's local data. Actions with any other executor type are ignored.
     */
    public final void executeTasks(final List<SceneTask> actions) {
        for (int i = 0; i < actions.size(); i++) {
            final SceneTask sceneTask = actions.get(i);
            if (TextUtils.equals(sceneTask.getActionExecutor(), "deviceGroupDpIssue")) {
                // Group entity ids must parse as a long, or Long.parseLong throws
                // NumberFormatException and the remaining actions are not sent.
                GroupBean groupBean = TuyaLightSdk.getDataInstance().getGroupBean(Long.parseLong(sceneTask.getEntityId()));
                if (groupBean != null) {
                    JSONObject dsmObject = new JSONObject(sceneTask.getExecutorProperty());
                    // A non-empty mesh id with group type 1 routes to mesh multicast: sig mesh
                    // when a sig mesh bean exists for that mesh id, blue mesh otherwise. Any other
                    // group goes through publishToGroup.
                    if (!TextUtils.isEmpty(groupBean.getMeshId())
                            && groupBean.getType() == 1) {
                        // ble mesh
                        if (TuyaLightSdk.getSigMeshInstance().getSigMeshBean(groupBean.getMeshId()) != null) {
                            // sig mesh
                            GroupDpsPublisher.multicastToSigMeshGroup(groupBean, dsmObject.toJSONString());
                        } else {
                            // blue mesh
                            GroupDpsPublisher.multicastToBlueMeshGroup(groupBean, dsmObject.toJSONString());
                        }
                    } else {
                        GroupDpsPublisher.publishToGroup(groupBean, dsmObject.toJSONString());
                    }
                }
            } else if (SceneTaskHelper.getInstance().isDirectDpAction(sceneTask.getActionExecutor())) {
                final DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(sceneTask.getEntityId());
                if (deviceBean != null) {
                    final JSONObject dsmObject = new JSONObject(sceneTask.getExecutorProperty());
                    if (deviceBean.isBleMesh()) {
                        // mesh 设备按顺序延时下发
                        TimerTask task = null;
                        // Mesh device sends are staggered on the shared timer by the action's
                        // index in the whole list, not by the count of mesh actions; mesh actions
                        // at index 0 and 2 fire at 0 ms and 700 ms. A mesh device that is neither
                        // blue nor sig mesh gets no task, so nothing is sent.
                        if (deviceBean.isBlueMesh()) {
                            task = new TimerTask() {
                                @Override
                                public void run() {
                                    GroupDpsPublisher.publishToBlueMeshDevice(deviceBean, dsmObject.toJSONString());
                                }
                            };
                        } else if (deviceBean.isSigMesh()) {
                            task = new TimerTask() {
                                @Override
                                public void run() {
                                    GroupDpsPublisher.publishToSigMeshDevice(deviceBean, dsmObject.toJSONString());
                                }
                            };
                        }
                        if (task != null) {
                            // A cancelled Timer accepts no new tasks, so this throws
                            // IllegalStateException once onDestroy has run.
                            timer.schedule(task, i * 350);
                        }
                    } else if (TextUtils.equals("irIssueVii", sceneTask.getActionExecutor())) {
                        // The properties are copied into a new HashMap, which convertRawDps
                        // receives in place of the task's own map before the result is sent as
                        // JSON.
                        Map<String, Object> data = new HashMap<>();
                        data.putAll(sceneTask.getExecutorProperty());
                        
                        GroupDpsPublisher.convertRawDps(deviceBean.devId, data);
                        GroupDpsPublisher.publishToDevice(deviceBean.devId, new JSONObject(data).toJSONString());
                    } else {
                        GroupDpsPublisher.publishToDevice(deviceBean.devId, dsmObject.toJSONString());
                    }
                }
            }
        }
    }
    
    /**
     * Returns true at the first condition or action linked to ownerId. For a group-dp action, when
     * ownerId is a known device, the group's member devices are searched for it. When ownerId is
     * not a device, as with a group owner, the action's entity id is compared directly, so a group
     * matches its own group actions.
     */
    public boolean isSceneRelatedToDevice(SmartSceneBean scene) {
        if (scene.getConditions() != null) {
            for (SceneCondition condition : scene.getConditions()) {
                if (TextUtils.equals(condition.getEntityId(), ownerId)) {
                    return true;
                }
            }
        }
        if (scene.getActions() != null) {
            for (SceneTask task : scene.getActions()) {
                if (TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor())
                        && TuyaLightSdk.getDataInstance().getDeviceBean(ownerId) != null) {
                    String groupId = task.getEntityId();
                    GroupBean groupBean = TuyaLightSdk.getDataInstance().getGroupBean(Long.parseLong(groupId));
                    if (groupBean != null) {
                        for (DeviceBean deviceBean : groupBean.getDeviceBeans()) {
                            if (TextUtils.equals(deviceBean.getDevId(), ownerId)) {
                                return true;
                            }
                        }
                    }
                } else if (TextUtils.equals(task.getEntityId(), ownerId)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Looks up the scene's run status, then reuses notEditErrorCode as the outcome: 0 runs the
     * scene, -1 ends silently, and any other value is a string resource shown as an error toast.
     * When the id and code test fails, the value stays -1 and nothing happens.
     */
    public void processScene(SmartSceneBean smartSceneBean, boolean isAdmin) {
        int notEditErrorCode = -1;
        if (!TextUtils.isEmpty(smartSceneBean.getId())
                || TextUtils.isEmpty(smartSceneBean.getCode())) {
            notEditErrorCode = sceneExecutor.getMenuSceneStatus((SceneMenuBean) smartSceneBean);
            
            switch (notEditErrorCode) {
                case 0:
                    break;
                case 1:
                    // 该情景中的产品均为离线状态
                    notEditErrorCode = com.syteno.stencil.R.string.ty_smart_scene_all_device_offline;
                    break;
                // After editing or showing the permission dialog, the value is set to -1 so that
                // no toast follows.
                case -1:
                case 2:
                    // 无法直接执行：管理员进入编辑，其他成员提示无权限
                    if (isAdmin) {
                        editScene(smartSceneBean);
                    } else {
                        view.showNoPermissionDialog();
                    }
                    notEditErrorCode = -1;
                    break;
                case 3: {
                    notEditErrorCode = com.syteno.stencil.R.string.ty_smart_scene_all_device_abnor;
                    break;
                }
                // Unknown statuses are dropped silently.
                default:
                    notEditErrorCode = -1;
                    break;
            }
        }
        
        if (notEditErrorCode == 0) {
            // 可以执行
            if (smartSceneBean.isRecommended()) {
                launchExecuteScene(smartSceneBean);
                // 触发"一键"情景处理
                sceneExecutor.triggerRecommendScene(smartSceneBean);
            } else {
                List<SceneTask> actions = smartSceneBean.getActions();
                
                // Keeps the full action list so that it can be restored at the end, after the
                // bean's own list has been trimmed. getActions() must not be null here.
                List<SceneTask> originalTasks = new ArrayList<>();
                originalTasks.addAll(actions);
                
                // APP推送、短信、语音提醒需要过滤掉
                List<SceneTask> delActions = new ArrayList<>();
                for (SceneTask action : actions) {
                    if (TextUtils.equals(action.getActionExecutor(), "appPushTrigger")
                            || TextUtils.equals(action.getActionExecutor(), "mobileVoiceSend")
                            || TextUtils.equals(action.getActionExecutor(), "smsSend")) {
                        delActions.add(action);
                    }
                }
                smartSceneBean.getActions().removeAll(delActions);
                
                if (smartSceneBean.getActions() != null) {
                    smartSceneBean.getActions().removeAll(delActions);
                }
                
                // The execute screen gets the scene serialized to JSON at this point. It sees the
                // notification actions removed but still holds the Zigbee actions that are taken
                // out below.
                launchExecuteScene(smartSceneBean);
                
                // 先分类
                List<SceneTask> zigbeeNeedToRemove = new ArrayList<>();
                
                boolean doZigbeeCheck = false;
                boolean doTaskEx = false;
                boolean isAllDeviceOnline = true;
                // Scans the untrimmed list. Locally online Zigbee sub-devices with device ids go
                // to zigbeeNeedToRemove, and any basic action sets doTaskEx. One offline device,
                // or one offline member of a group, clears isAllDeviceOnline.
                for (SceneTask action : originalTasks) {
                    String id = action.getEntityId();
                    final DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(id);
                    if (deviceBean != null && deviceBean.isZigBeeSubDev() && deviceBean.getIsLocalOnline()) {
                        if (LightSceneHelper.hasDeviceIds(action)) {
                            zigbeeNeedToRemove.add(action);
                            doZigbeeCheck = true;
                        }
                    }
                    boolean isBasicAction = SceneTaskHelper.getInstance().isBasicAction(action.getActionExecutor());
                    if (isBasicAction) {
                        doTaskEx = true;
                    }
                    
                    if (TextUtils.equals("deviceGroupDpIssue", action.getActionExecutor())) {
                        GroupBean groupBean = TuyaLightSdk.getDataInstance().getGroupBean(Long.parseLong(action.getEntityId()));
                        if (groupBean != null) {
                            List<DeviceBean> deviceBeans = groupBean.getDeviceBeans();
                            if (deviceBeans != null && !deviceBeans.isEmpty()) {
                                for (DeviceBean deviceBean1 : deviceBeans) {
                                    if (!deviceBean1.getIsLocalOnline()) {
                                        isAllDeviceOnline = false;
                                    }
                                }
                            }
                        }
                    } else if (deviceBean != null && !deviceBean.getIsLocalOnline()) {
                        isAllDeviceOnline = false;
                    }
                }
                
                smartSceneBean.getActions().removeAll(zigbeeNeedToRemove);
                
                // New local scenes run their light actions through LightSceneHelper, stopping at
                // the first one whose executeDeviceTask returns true. When the Zigbee removal left
                // no actions, the removed Zigbee actions are used instead.
                if (smartSceneBean.isNewLocalScene()) {
                    List<SceneTask> actionList = new ArrayList<>();
                    if (!smartSceneBean.getActions().isEmpty()) {
                        actionList.addAll(smartSceneBean.getActions());
                    } else {
                        actionList.addAll(zigbeeNeedToRemove);
                    }
                    
                    for (SceneTask action : actionList) {
                        if (TextUtils.equals(action.getActionExecutor(), "dpIssue")
                                || TextUtils.equals(action.getActionExecutor(), "toggle")
                                || TextUtils.equals(action.getActionExecutor(), "dpStep")) {
                            // 灯情景（dpIssue，toggle，dpStep）
                            if (LightSceneHelper.executeDeviceTask(action, smartSceneBean.getId())) {
                                break;
                            }
                        }
                    }
                } else {
                    // Zigbee Check
                    if (doZigbeeCheck) {
                        // The Zigbee actions taken out above run through the model's local path,
                        // separately from how the rest are sent.
                        sceneExecutor.executeLocalScene2(zigbeeNeedToRemove);
                    }
                    // Any basic action sends the whole scene through the model. Otherwise, with
                    // all devices online, the actions go out locally. With some offline, they go
                    // through the model only when actions remain and Wi-Fi is connected, and
                    // locally otherwise. For example, two online plugs and no basic action lead to
                    // executeTasks.
                    if (doTaskEx) {
                        sceneExecutor.executeScene2(smartSceneBean);
                    } else {
                        // 并非所有设备都在线
                        if (!isAllDeviceOnline) {
                            if (smartSceneBean.getActions().isEmpty() || !NetworkUtils2.isWifiConnected(activity)) {
                                executeTasks(smartSceneBean.getActions());
                            } else {
                                sceneExecutor.executeScene2(smartSceneBean);
                            }
                        } else {
                            executeTasks(smartSceneBean.getActions());
                        }
                    }
                }
                
                // 恢复
                smartSceneBean.setActions(originalTasks);
            }
        } else if (notEditErrorCode != -1) {
            ToastUtil5.showErrorToast(activity, notEditErrorCode);
        }
    }
    
    /**
     * Fallback execute screen, opened with request code 5 and the scene as JSON under
     * extra_execute_scene. launchExecuteScene uses the same key and code, so one result handler
     * serves both.
     */
    public final void startExecuteActivity(SmartSceneBean sceneMenuBean) {
        Intent intentExecute = new Intent(activity, MatrixSceneExecuteActivity.class);
        intentExecute.putExtra("extra_execute_scene", JSON.toJSONString(sceneMenuBean));
        ActivityNavigator.startActivityForResult(activity, intentExecute, 5, false);
    }
    
    /**
     * Prefers the activity class named by SceneMainService. A missing service, an empty name or a
     * class that cannot be loaded all fall back to startExecuteActivity.
     */
    public void launchExecuteScene(SmartSceneBean sceneMenuBean) {
        // execute.
        try {
            SceneMainService sceneMainService = (SceneMainService) ServiceLocator.getInstance().getService(SceneMainService.class.getName());
            if (sceneMainService != null && !TextUtils.isEmpty(sceneMainService.getActivityClassName())) {
                Class<?> clazz = Class.forName(sceneMainService.getActivityClassName());
                
                Intent intentExecute = new Intent(activity, clazz);
                intentExecute.putExtra("extra_execute_scene", JSON.toJSONString(sceneMenuBean));
                ActivityNavigator.startActivityForResult(activity, intentExecute, 5, false);
            } else {
                startExecuteActivity(sceneMenuBean);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            startExecuteActivity(sceneMenuBean);
        }
    }
    
    /**
     * Returns the owner's name, or an empty string when the device or group is not found locally;
     * in that case it toasts and sets deviceNotFound. For a group owner, ownerId must parse as a
     * long.
     */
    public String getDeviceOrGroupName() {
        String name = "";
        if (!isGroup) {
            DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(ownerId);
            if (deviceBean == null) {
                ToastUtil5.showToastRes(activity, R.string.scene_not_find_dev_info);
                deviceNotFound = true;
            } else {
                name = deviceBean.getName();
            }
        } else {
            GroupBean groupBean = TuyaLightSdk.getDataInstance().getGroupBean(Long.parseLong(ownerId));
            if (groupBean == null) {
                ToastUtil5.showToastRes(activity, R.string.scene_not_find_dev_info);
                deviceNotFound = true;
            } else {
                name = groupBean.getName();
            }
        }
        
        return name;
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        // Returns true for every message, including unhandled codes. 20003 toasts a non-null
        // String in obj. 22222 follows a successful loadScenes and passes the manual list as type
        // 1 and the recommended list as type 2, matching onSceneClick's listType.
        switch (msg.what) {
            case 20003:
                if (msg.obj != null) {
                    ToastUtil5.showToast(activity, (String) msg.obj);
                }
                break;
            case 22222:
                if (manualScenes.size() + recommendScenes.size() == 0) {
                    view.setNullPage();
                } else {
                    view.setRecycler(manualScenes, 1);
                    view.setRecycler(recommendScenes, 2);
                }
                break;
        }
        return true;
    }
    
    /**
     * A family id of 0 means there is no current family. A null home bean also counts as not
     * admin.
     */
    public boolean isHomeAdmin() {
        HomeBean homeBean = null;
        if (LightSceneHelper.getCurrentFamilyId() != 0) {
            homeBean = TuyaLightSdk.newHomeInstance(LightSceneHelper.getCurrentFamilyId()).getHomeBean();
        }
        return homeBean != null && homeBean.isAdmin();
    }
    
    /**
     * Shows a confirm dialog built from three resource strings, with a null listener.
     */
    public void showMemberNoOperateDialog() {
        FamilyDialogUtils.showConfirmDialog(activity,
                activity.getResources().getString(R.string.ty_member_not_operate),
                activity.getResources().getString(R.string.ty_contact_manager),
                activity.getResources().getString(R.string.got_it), null);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        sceneExecutor.onDestroy();
        // Cancelling after the model is destroyed drops any mesh sends still pending, so
        // executeTasks must not run after this.
        if (timer != null) {
            timer.cancel();
        }
    }
}
