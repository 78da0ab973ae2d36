/*
 * Presenter for a scene list screen that relays results from its list models to an ISceneListView
 * and runs or opens scenes when they are tapped. The constructor registers with the event bus and
 * calls initServices, which builds the models around the shared mHandler, so their results come
 * back through handleMessage. Taps go through handleSceneClick, which sorts a scene's actions and
 * sends them to devices either at once or spaced 350 ms apart on the shared Timer. onDestroy
 * undoes the registration and cancels that Timer, so it relies on initServices having run.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.api.SceneDataService;
import com.tuya.smart.scene.api.SceneMainService;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.scene.edit.api.SceneEditService;
import com.tuya.smart.scene.ui.combination.MatrixSceneExecuteActivity;
import com.tuya.smart.scene.main.activity.RecommandActivity;
import com.tuya.smart.scene.main.interactor.SmartCreatInteractor;
import com.tuya.smart.scene_list_ui.listener.ISceneHomeAboutModel;
import com.tuya.smart.scene_list_ui.listener.ISceneListView;
import com.tuya.smart.scene_list_ui.listener.ISceneListenerCallback;
import com.tuya.smart.scene_list_ui.listener.ISceneNormalListModel;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.tuyamall.api.TuyaMallService;
import com.syteno.stencil.R;
import com.syteno.stencil.event.UIUpdateEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SceneListPresenter4 extends BasePresenter implements ISceneListenerCallback, UIUpdateEvent {

    /**
     * Message codes matched in handleMessage; codes 3003, 3006, 3007 and 3008 are matched there as
     * bare numbers.
     */
    private static final int MSG_HTTP_SUCCESS = 2000;
    private static final int MSG_HTTP_ERROR = 2001;
    private static final int MSG_SCENE_LIST_FINISH = 3000;
    private static final int MSG_SCENE_LIST_ERROR = 3001;
    private static final int msg_scene_list_UI_INIT_LOAD = 3002;
    private static final int msg_scene_list_UI_STOP_LOAD = 3004;
    private static final int msg_scene_recommend = 3005;

    /**
     * When false, onSmartUpdateListener skips re-sorting the scenes; other refresh paths ignore
     * this flag.
     */
    public boolean updateEnabled = true;
    /**
     * Stays false when no mall service is registered; otherwise initServices copies it from the
     * service, and it gates refreshScenes and the result of getListMode.
     */
    public boolean mallSupported;

    public Context context;
    public SceneEventRegistry sceneEventRegistry;
    public ISceneListView view;
    public ISceneHomeAboutModel homeAboutModel;
    public ISceneNormalListModel normalListModel;
    public StatService statService;
    public SmartCreatInteractor smartCreateInteractor;

    public TuyaMallService mallService;
    /**
     * Created in initServices, used by sendDelayedCommand for staggered mesh commands, cancelled
     * in onDestroy.
     */
    public Timer timer;
    public final SceneEditService sceneEditService;

    /**
     * initServices must finish before any method that touches the models, the stat service or the
     * timer; the registry receives this presenter as its callback target.
     */
    public SceneListPresenter4(Context context, ISceneListView view, boolean showRecommend) {
        super(context);
        this.context = context;
        this.view = view;
        this.showRecommend = showRecommend;
        sceneEventRegistry = new SceneEventRegistry(this);
        sceneEditService = (SceneEditService)ServiceLocator.getInstance().getService(SceneEditService.class.getName());
        TuyaSmartSdk.getEventBus().register(this);
        initServices();
    }

    public void setUpdateEnabled(boolean enabled) {
        updateEnabled = enabled;
    }

    public boolean showRecommend;
    /**
     * Returns the model's own map, which the execute intents attach as the scene collection, so it
     * must be Serializable at run time.
     */
    public Map<String, SmartSceneBean> getSceneBeans() {
        return normalListModel.getSceneMap();
    }

    /**
     * Runs on MSG_HTTP_SUCCESS: re-sorts, requests the list for the current family, optionally
     * reloads recommendations and mall scenes, and calls releaseModel last.
     */
    public final void refreshAllScenes()
    {
        normalListModel.sortScenes();
        normalListModel.requestSceneList(LightSceneHelper.getCurrentFamilyId());
        if( showRecommend )
            normalListModel.loadScenes();
        if( mallSupported )
            normalListModel.refreshScenes();
        normalListModel.releaseModel();
    }

    /**
     * Same refresh as refreshAllScenes without the network request for the family or the
     * releaseModel call.
     */
    public void refreshSceneList()
    {
        normalListModel.sortScenes();
        if( showRecommend ) {
            normalListModel.loadScenes();
        }
        if( mallSupported ) {
            normalListModel.refreshScenes();
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            case MSG_HTTP_SUCCESS: {
                refreshAllScenes();
                break;
            }
            // These error codes carry a Result whose error text is shown as a toast.
            case MSG_HTTP_ERROR:
            case 3003:
            case 3006: {
                Result result = (Result) msg.obj;
                ToastUtils.show(context, result.error);
                break;
            }
            case MSG_SCENE_LIST_FINISH: {
                view.loadFinish();
                view.updateSceneList();
                EventPoster.postSceneListEvent((ArrayList) null);
                long nowTime = System.currentTimeMillis();
                long lastTime = PreferencesUtil.getLong("last_get_recommend_list_time");
                // Throttles the recommendation refresh to once per 12 hours, 12*60*60*1000 =
                // 43,200,000 ms: with a stored time T, a finish at T+11h skips it and one at T+12h
                // refreshes and stores the new time; a stored value of zero or below always
                // refreshes.
                if (lastTime <= 0
                        || nowTime - lastTime >= 12 * 60 * 60 * 1000) {
                    PreferencesUtil.set("last_get_recommend_list_time", nowTime);
                    refreshRecommend();
                }
                // The data service is optional, so listeners are only told about the update when
                // one is registered.
                SceneDataService sceneDataService = (SceneDataService) ServiceLocator3.getService(SceneDataService.class.getName());
                if( sceneDataService != null ) {
                    sceneDataService.notifySceneListUpdated();
                }
                break;
            }
            case MSG_SCENE_LIST_ERROR: {
                view.loadFinish();
                break;
            }
            // Both loading messages end the pull-to-refresh state first, then show or hide the
            // loading indicator.
            case msg_scene_list_UI_INIT_LOAD: {
                view.loadFinish();
                view.showLoading();
                break;
            }
            case msg_scene_list_UI_STOP_LOAD: {
                view.loadFinish();
                view.hideLoading();
                break;
            }
            case msg_scene_recommend: {
                Result result = (Result) msg.obj;
                // A null payload becomes an empty list, so addAll adds nothing; otherwise the ids
                // are appended to the static list, so repeated messages append again.
                ArrayList<String> list = (ArrayList<String>) result.getObj();
                if (list == null) {
                    list = new ArrayList<String>();
                }
                recommendList.addAll(list);
                break;
            }
            case 3007: {
                Result result = (Result) msg.obj;
                Map map = (Map) result.getObj();
                // Only a map payload is reported, using its "error" entry as the failure text; a
                // null payload does nothing.
                if (map != null) {
                    String error = (String) map.get("error");
                    view.updateFail(error);
                }
                break;
            }
            case 3008: {
                view.loadFinish();
                view.setFirstRecommand(true);
                break;
            }
            default: {
                return super.handleMessage(msg);
            }
        }
        return true;
    }

    @Override
    public void onCollectionsUpdateListener() {
        // Waits 300 ms on the handler, then reloads mall scenes and recommended scenes, whatever
        // showRecommend and mallSupported hold.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                normalListModel.refreshScenes();
                normalListModel.loadScenes();
            }
        },300);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sceneEventRegistry.release();
        TuyaSmartSdk.getEventBus().unregister(this);
        // Cancelling the timer drops mesh commands still waiting from sendDelayedCommand.
        timer.cancel();
    }

    @Override
    public void onDevSceneListUpdate(List<SceneBean> sceneBeanList) {
        cacheSceneList(sceneBeanList);
    }

    @Override
    public void onEventMainThread(CodeHolder bean) {
        // Only event code 909 triggers a re-sort; other codes are ignored.
        if (bean.getCode() == 909) {
            normalListModel.sortScenes();
        }
    }

    @Override
    public void onSmartUpdateListener() {
        if (updateEnabled) {
            normalListModel.sortScenes();
        }
    }

    /**
     * Static, so ids collected by any presenter instance stay shared across instances until
     * removed elsewhere.
     */
    public static ArrayList<String> recommendList = new ArrayList<String>();

    public final void initServices() {
        // Order matters: the timer and models exist before anything calls into them, and both
        // models get mHandler so their results arrive in handleMessage.
        timer=new Timer();
        statService = (StatService) ServiceLocator3.getServiceRegistry().getService(StatService.class.getName());
        normalListModel = new SceneListModel(context, mHandler);
        homeAboutModel = new FamilyHomeModel(context, mHandler);
        ServiceLocator locator = ServiceLocator.getInstance();
        mallService = (TuyaMallService)locator.getService(TuyaMallService.class.getName());
        // With no mall service, mallSupported keeps its default of false.
        if( mallService != null ) {
            mallSupported = mallService.isSupportMall();
        }
        SceneLimitRepository limitRepository = new SceneLimitRepository(context, mHandler);
        smartCreateInteractor = new SceneLoader(limitRepository);
    }

    @Override
    public void onSceneRefresh() {
        homeAboutModel.loadHomeScenes();
    }

    /**
     * 打开编辑
     */
    public void openSceneEdit(SmartSceneBean bean, boolean isSmartCreate) {
        if( bean == null ) {
            return;
        }
        Intent intent = new Intent();
        // When a cached copy with the same id exists it becomes the current scene instead of the
        // passed bean; otherwise the current scene is left unchanged. The context must be an
        // Activity for the cast below.
        SmartSceneBean curScene = SceneCacheManager.getInstance().getSceneById(bean.getId());
        if (curScene != null) {
            SceneCacheManager.getInstance().setCurrentScene(curScene);
        }
        intent.putExtra("extra_isSmartCreate", isSmartCreate);
        intent.putExtra("imageUri",bean.getBackground());
        if (sceneEditService != null) {
            sceneEditService.startSceneEditActivity((Activity) context, intent, 0);
        }
    }

    public void reportSceneToggle(SmartSceneBean bean) {
        // Logs one of two stat events depending on the enabled state, skipping the log when no
        // stat service exists, and saves the scene in either case.
        if (bean.isEnabled()) {
            if (statService != null) {
                statService.logEvent("4E4qq5oF9Xtm4RS51VbIn");
            }
        } else {
            if (statService != null) {
                statService.logEvent("4BLsLTOqS52dfV04KBOva");
            }
        }
        normalListModel.saveScene(bean);
    }

    public void refreshRecommend()
    {
        // Clears the model's scene cache; it is reached from the 12-hour check in handleMessage.
        normalListModel.clearSceneCache();
    }

    public int getListMode()
    {
        // Counts the enabled sources: both recommendations and mall give 3, exactly one gives 2,
        // neither gives 1.
        if (showRecommend && mallSupported) {
            return 3;
        } else if (showRecommend || mallSupported) {
            return 2;
        } else {
            return 1;
        }
    }

    public void handleSceneClick(SmartSceneBean sceneBean, boolean hasScenePermission) {
        // A bean with a code but no id is not a real scene, so the tap is ignored.
        if (TextUtils.isEmpty(sceneBean.getId()) && !TextUtils.isEmpty(sceneBean.getCode())) {
            return;
        }
        // -1 means nothing more to do, 0 means run the scene, and any other value is a string
        // resource id shown as a toast below.
        int code = -1;
        // The bean must be a SceneMenuBean or the cast throws. Index 0 runs, 1 and 3 toast offline
        // or abnormal devices, 2 and -1 edit or show the no-permission dialog, and any other index
        // leaves the code at -1.
        int index = normalListModel.getMenuIndex((SceneMenuBean) sceneBean);
        switch (index) {
            case 0:
                code = 0;
                break;
            case 1:
                code = R.string.ty_smart_scene_all_device_offline;
                break;
            case -1:
            case 2:
                if( hasScenePermission ) {
                    editScene(sceneBean);
                }
                else {
                    view.showNoPermissionDialog();
                }
                break;
            case 3:
                code = R.string.ty_smart_scene_all_device_abnor;
                break;
        }
        switch (code) {
            case 0: {
                boolean hasZigbee = false;
                boolean hasDirectDp = false;
                boolean allOnline = true;
                boolean hasIr = false;
                List<SceneTask> tasks = sceneBean.getActions();
                List<SceneTask> ignoreTasks = new ArrayList<>();
                List<SceneTask> actions = new ArrayList<>();
                // Without an action list there is nothing to run, so no dialog or toast is shown
                // either.
                if (tasks == null) {
                    return;
                }
                // actions keeps the full original list to restore at the end; ignoreTasks is a
                // second copy that becomes the working list.
                actions.addAll(tasks);
                ignoreTasks.addAll(tasks);
                List<SceneTask> toRemove = new ArrayList<>();
                for (SceneTask task : ignoreTasks) {
                    if (TextUtils.equals(task.getActionExecutor(), "appPushTrigger")
                            || TextUtils.equals(task.getActionExecutor(), "mobileVoiceSend")
                            || TextUtils.equals(task.getActionExecutor(), "smsSend")) {
                        toRemove.add(task);
                    }
                }
                // The working list drops app push, voice call and SMS actions, so showScene and
                // every send below see only device actions.
                sceneBean.setActions(ignoreTasks);
                sceneBean.getActions().removeAll(toRemove);
                if (sceneBean.getActions() != null) {
                    sceneBean.getActions().removeAll(toRemove);
                }
                view.showScene(sceneBean);
                List<SceneTask> zigbeeTasks = new ArrayList<>();
                // Scans the original list, including notification actions, to set the routing
                // flags and collect locally online Zigbee sub-device tasks that carry device ids.
                for (SceneTask task : actions) {
                    String devId = task.getEntityId();
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                    if (deviceBean != null && deviceBean.isZigBeeSubDev() && deviceBean.getIsLocalOnline() && LightSceneHelper.hasDeviceIds(task)) {
                        zigbeeTasks.add(task);
                        hasZigbee = true;
                    }
                    if (SceneTaskHelper.getInstance().isDirectDpAction(task.getActionExecutor())) {
                        hasDirectDp = true;
                    }
                    // For a group action, allOnline turns false if any member device is locally
                    // offline. Other actions turn it false when they use a light executor, when
                    // their device is missing but not marked deleted, or when it is offline or
                    // virtual.
                    if (TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor())) {
                        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(task.getEntityId()));
                        if (groupBean != null) {
                            List<DeviceBean> deviceBeanList = groupBean.getDeviceBeans();
                            if (deviceBeanList != null && !deviceBeanList.isEmpty()) {
                                for (DeviceBean deviceBean1 : deviceBeanList) {
                                    if (!deviceBean1.getIsLocalOnline()) {
                                        allOnline = false;
                                    }
                                }
                            }
                        }
                    } else if (LightSceneHelper.isLightActionExecutor(task.getActionExecutor())
                            || deviceBean == null && !task.isDevDelMark()
                            || deviceBean != null && !deviceBean.getIsLocalOnline()
                            || deviceBean != null && deviceBean.isVirtual()) {
                        allOnline = false;
                    }
                    if (TextUtils.equals("irIssueVii", task.getActionExecutor())
                            || TextUtils.equals("irIssue", task.getActionExecutor())) {
                        hasIr = true;
                    }
                }
                // Zigbee tasks are removed from the working list because they are sent separately,
                // so they are not sent twice.
                sceneBean.getActions().removeAll(zigbeeTasks);
                if (sceneBean.isNewLocalScene()) {
                    // Local scenes use the remaining actions, or the Zigbee tasks when none
                    // remain, and stop at the first dpIssue, toggle or dpStep task that
                    // executeDeviceTask accepts: for [toggle A, dpIssue B], B is tried only if A
                    // returns false.
                    List<SceneTask> tasksLocal = new ArrayList<>();
                    if (!sceneBean.getActions().isEmpty()) {
                        tasksLocal.addAll(sceneBean.getActions());
                    } else {
                        tasksLocal.addAll(zigbeeTasks);
                    }
                    for (SceneTask task : tasksLocal) {
                        if (TextUtils.equals(task.getActionExecutor(), "dpIssue")
                                || TextUtils.equals(task.getActionExecutor(), "toggle")
                                || TextUtils.equals(task.getActionExecutor(), "dpStep")){
                            if (LightSceneHelper.executeDeviceTask(task, sceneBean.getId())) {
                                break;
                            }
                        }
                    }
                } else {
                    // Direct-dp actions always go through startScene plus staggered sends.
                    // Otherwise, with all devices online, IR scenes also use that path and the
                    // rest send at once; with some offline, an empty action list or no Wi-Fi falls
                    // back to the all-online choice, and Wi-Fi with actions uses the staggered
                    // path.
                    if (hasZigbee) {
                        normalListModel.executeTasks(zigbeeTasks);
                    }
                    if (hasDirectDp) {
                        normalListModel.startScene(sceneBean);
                        issueActions(sceneBean.getActions());
                    } else {
                        if (allOnline) {
                            if (hasIr) {
                                normalListModel.startScene(sceneBean);
                                issueActions(sceneBean.getActions());
                            } else {
                                issueActionsNow(sceneBean.getActions());
                            }
                        } else {
                            if (sceneBean.getActions().isEmpty() || !NetworkUtils2.isWifiConnected(context)) {
                                if (hasIr) {
                                    normalListModel.startScene(sceneBean);
                                    issueActions(sceneBean.getActions());
                                } else {
                                    issueActionsNow(sceneBean.getActions());
                                }
                            } else {
                                normalListModel.startScene(sceneBean);
                                issueActions(sceneBean.getActions());
                            }
                        }
                    }
                }
                // Restores the unfiltered action list so the bean keeps its full actions after the
                // tap.
                sceneBean.setActions(actions);
                break;
            }
            case -1:
                break;
            default:
                // code holds a string resource id here, either the offline or the abnormal
                // message.
                view.showToast(code);
                break;
        }
    }

    public final void cacheSceneList(List<SceneBean> sceneBeanList) {
        SceneCacheDataManager.getInstance().setSceneList(sceneBeanList);
    }

    /**
     * 依次下发，每个动作间隔350ms
     * @param tasks
     */
    public final void issueActions(List<SceneTask> tasks) {
        // A null or empty list does nothing. Group actions go straight to issueGroupTask, which
        // spaces out its own members; direct-dp actions wait 350*i ms with i the index in the
        // whole list, so for [group, dp, dp] the dp sends start at 350 and 700 ms. Other executors
        // are skipped.
        if( tasks != null && !tasks.isEmpty() ) {
            for (int i = 0; i < tasks.size(); i++) {
                SceneTask task = tasks.get(i);
                if (TextUtils.equals(task.getActionExecutor(), "deviceGroupDpIssue")) {
                    issueGroupTask(task);
                } else if (SceneTaskHelper.getInstance().isDirectDpAction(task.getActionExecutor())) {
                    issueDeviceTaskDelayed(task, 350 * i);
                }
            }
        }
    }

    /**
     * 立即下发
     * @param tasks
     */
    public final void issueActionsNow(List<SceneTask> tasks) {
        // Group entity ids are parsed as longs, so a non-numeric id throws NumberFormatException.
        // Type-1 groups with a mesh id multicast over SIG mesh when a SIG mesh bean exists and
        // over Bluetooth mesh otherwise; other groups publish directly.
        for (int i = 0; i < tasks.size(); i++) {
            SceneTask task = tasks.get(i);
            if (TextUtils.equals(task.getActionExecutor(), "deviceGroupDpIssue")) {
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(task.getEntityId()));
                if (groupBean != null) {
                    JSONObject jsonObject = new JSONObject(task.getExecutorProperty());
                    if (!TextUtils.isEmpty(groupBean.getMeshId()) && groupBean.getType() == 1) {
                        if (TuyaHomeSdk.getSigMeshInstance().getSigMeshBean(groupBean.getMeshId()) != null) {
                            GroupDpsPublisher.multicastToSigMeshGroup(groupBean, jsonObject.toJSONString());
                        } else {
                            GroupDpsPublisher.multicastToBlueMeshGroup(groupBean, jsonObject.toJSONString());
                        }
                    } else {
                        GroupDpsPublisher.publishToGroup(groupBean, jsonObject.toJSONString());
                    }
                }
            } else if (SceneTaskHelper.getInstance().isDirectDpAction(task.getActionExecutor())) {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                if (deviceBean != null) {
                    JSONObject jsonObject = new JSONObject(task.getExecutorProperty());
                    // BLE mesh devices still go through the timer at 350*i ms; other devices are
                    // published at once.
                    if (deviceBean.isBleMesh()) {
                        issueDeviceTaskDelayed(task, 350 * i);
                    } else {
                        if (TextUtils.equals("irIssueVii", task.getActionExecutor())) {
                            // irIssueVii properties are copied into a new map and converted with
                            // convertRawDps before publishing, leaving the task's properties
                            // untouched.
                            Map<String, Object> dpMap = new HashMap<>();
                            dpMap.putAll(task.getExecutorProperty());
                            GroupDpsPublisher.convertRawDps(deviceBean.devId, dpMap);
                            JSONObject irJO = new JSONObject(dpMap);
                            GroupDpsPublisher.publishToDevice(deviceBean.devId, irJO.toJSONString());
                        } else {
                            GroupDpsPublisher.publishToDevice(deviceBean.devId, jsonObject.toJSONString());
                        }
                    }
                }
            }
        }
    }

    public void editScene(SmartSceneBean sceneBean) {
        openSceneEdit(sceneBean, false);
    }

    /**
     * Same setup as openSceneEdit, but starts the smart-scene editor instead of the plain scene
     * editor.
     */
    public void openSceneEditByService(SmartSceneBean sceneBean, boolean toolTipsSmartScene) {
        if( sceneBean == null ) {
            return;
        }

        Intent intent = new Intent();
        SmartSceneBean curScene = SceneCacheManager.getInstance().getSceneById(sceneBean.getId());
        if (curScene != null) {
            SceneCacheManager.getInstance().setCurrentScene(curScene);
        }
        intent.putExtra("extra_isSmartCreate", toolTipsSmartScene);
        intent.putExtra("imageUri",sceneBean.getBackground());
        if (sceneEditService != null) {
            sceneEditService.startSmartSceneEditActivity((Activity) context, intent, 0);
        }
    }

    public boolean checkSmartCreate(int mode) {
        // Mode 0 asks whether a scene can be created; any other value asks about automations.
        if (mode == 0) {
            return smartCreateInteractor.canCreateScene();
        } else {
            return smartCreateInteractor.canCreateAutomation();
        }
    }


    public final void issueGroupTask(SceneTask task) {
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(task.getEntityId()));
        if (groupBean == null) {
            return;
        }
        // Only type-1 groups with a mesh id and a known SIG mesh bean are sent here; each member
        // is spaced 350 ms apart, so three members go at 0, 350 and 700 ms, and any other group
        // sends nothing.
        if (!TextUtils.isEmpty(groupBean.getMeshId()) && groupBean.getType() == 1) {
            if (TuyaHomeSdk.getSigMeshInstance().getSigMeshBean(groupBean.getMeshId()) == null) {
                return;
            }
            JSONObject jsonObject = new JSONObject(task.getExecutorProperty());
            List<DeviceBean> deviceBeanList = groupBean.getDeviceBeans();
            if (deviceBeanList == null) {
                return;
            }
            for (int i = 0; i < deviceBeanList.size(); i++) {
                DeviceBean deviceBean = deviceBeanList.get(i);
                sendDelayedCommand(deviceBean, jsonObject.toJSONString(), 350 * i);
            }
        }
    }

    public final void issueDeviceTaskDelayed(SceneTask task, long delayed) {
        // The device may be unknown; sendDelayedCommand drops the command when it is null.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
        JSONObject jsonObject = new JSONObject(task.getExecutorProperty());
        sendDelayedCommand(deviceBean, jsonObject.toJSONString(), delayed);
    }

    public final void sendDelayedCommand(final DeviceBean device, final String dps, long delayed) {
        // Only locally online BLE mesh devices get a task, chosen between the Bluetooth mesh and
        // SIG mesh publishers; a device that is neither schedules nothing. Tasks run on the
        // timer's background thread, and scheduling after onDestroy throws IllegalStateException
        // because the timer is cancelled.
        if( device != null && device.getIsLocalOnline() && device.isBleMesh()) {
            TimerTask task = null;
            if (device.isBlueMesh()) {
                task = new TimerTask() {
                    @Override
                    public void run() {
                        GroupDpsPublisher.publishToBlueMeshDevice(device, dps);
                    }
                };
            } else if (device.isSigMesh()) {
                task = new TimerTask() {
                    @Override
                    public void run() {
                        GroupDpsPublisher.publishToSigMeshDevice(device, dps);
                    }
                };
            }
            if( task != null ) {
                timer.schedule(task, delayed);
            }
        }
    }

    public void startExecuteScene(SmartSceneBean smartSceneBean) {
        // Uses the activity class named by a registered SceneMainService; a missing service, an
        // empty name or a class that cannot be loaded falls back to the built-in execute activity.
        try {
            SceneMainService sceneMainService = (SceneMainService) ServiceLocator3.getServiceRegistry().getService(SceneMainService.class.getName());
            if (sceneMainService != null && !TextUtils.isEmpty(sceneMainService.getActivityClassName())) {
                Class activityClass = Class.forName(sceneMainService.getActivityClassName());
                Intent intent = new Intent(context, activityClass);
                intent.putExtra("extra_execute_scene", JSON.toJSONString(smartSceneBean));
                intent.putExtra("extra_scene_contain", (Serializable) getSceneBeans());
                ActivityNavigator.startForResult((Activity) context, intent, 5, false);
            } else {
                startExecuteActivity(smartSceneBean);
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            startExecuteActivity(smartSceneBean);
        }


    }

    public final void startExecuteActivity(SmartSceneBean smartSceneBean) {
        // Sends the scene as JSON and the scene map with request code 5, matching the path through
        // SceneMainService.
        Intent intent = new Intent(context, MatrixSceneExecuteActivity.class);
        intent.putExtra("extra_execute_scene", JSON.toJSONString(smartSceneBean));
        intent.putExtra("extra_scene_contain", (Serializable) getSceneBeans());
        ActivityNavigator.startForResult((Activity) context, intent, 5, false);
    }

    public void openRecommend(SmartSceneBean sceneBean,int type){
        Intent intent = new Intent(context, RecommandActivity.class);
        // A scene with no conditions gets a single placeholder condition of entity type 99, is
        // marked top and becomes the current scene. One with several conditions, or one condition
        // whose type is not 99, is enabled instead. A single type-99 condition changes nothing,
        // and a null bean is passed on as is, with request code 3.
        if (sceneBean!=null&&(sceneBean.getConditions() == null || sceneBean.getConditions().isEmpty())) {
            List<SceneCondition> conditions = new ArrayList<>();
            SceneCondition sceneCondition = new SceneCondition();
            sceneCondition.setEntityType(99);
            conditions.add(sceneCondition);
            sceneBean.setConditions(conditions);
            sceneBean.setTop(true);
            SceneCacheManager.getInstance().setCurrentScene(sceneBean);
        } else if (sceneBean != null && sceneBean.getConditions().size() > 1 || (sceneBean != null && sceneBean.getConditions().size() == 1 && sceneBean.getConditions().get(0).getEntityType() != 99)) {
            sceneBean.setEnabled(true);
        }
        intent.putExtra("recommand_data", sceneBean);
        intent.putExtra("recommand_type", type);
        ActivityNavigator.startForResult((Activity) context, intent, 3, false);
    }
}
