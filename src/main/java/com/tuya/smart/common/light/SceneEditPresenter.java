/*
 * Base presenter for a scene editing screen. It reads the launching Intent to choose between
 * editing an existing scene and an automatic or smart creation, and it sends user actions to an
 * IBaseSceneModel that each subclass supplies. It opens condition and task editors through
 * services looked up at runtime. Model results come back as Handler messages in handleMessage,
 * which updates the view, posts bus events, records stats and finishes the activity with a result.
 * Event-bus callbacks from the editor pages set the shared sceneChanged flag and refresh the
 * lists; hasUnsavedChanges reads that flag. Registration on the bus happens in the constructor and
 * is undone only in onDestroy.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.BoolRule;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.EnumRule;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.Rule;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.ValueRule;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.api.AbsSceneActionService;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.event.AddSceneListEvent;
import com.tuya.smart.scene.base.event.AddSceneNoticeTaskEvent;
import com.tuya.smart.scene.base.event.SceneConditionRefreshEvent;
import com.tuya.smart.scene.base.event.SceneFaceConditionsGetEvent;
import com.tuya.smart.scene.base.event.SceneTaskRefreshEvent;
import com.tuya.smart.scene.base.event.UpdateEffectivePeriodEvent;
import com.tuya.smart.scene.condition.api.AbsSceneConditionService;
import com.tuya.smart.scene.edit.activity.ManualAddActivity;
import com.tuya.smart.scene.edit.model.IBaseSceneModel;
import com.tuya.smart.scene.edit.view.ISceneEditView;
import com.tuya.smart.scene.precondition.api.PreconditionService;
import com.tuya.smart.scene.util.ConditionUtil;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.statapi.StatService;
import com.syteno.stencil.bean.SchemaExt;
import com.syteno.stencil.event.SceneModifyActionEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class SceneEditPresenter extends BasePresenter
        implements
        AddSceneListEvent,
        SceneModifyActionEvent,
        AddSceneNoticeTaskEvent,
        SceneConditionRefreshEvent,
        SceneTaskRefreshEvent,
        UpdateEffectivePeriodEvent,
        SceneFaceConditionsGetEvent {

    /**
     * Every UI change in this presenter goes through this view; none of its calls are
     * null-checked.
     */
    public ISceneEditView view;

    /**
     * Created once in the constructor by the subclass's createSceneModel. It owns the scene bean,
     * tasks and conditions. onDestroy casts it to BaseModel, so an implementation that is not a
     * BaseModel fails there with a ClassCastException.
     */
    public IBaseSceneModel sceneModel;

    /**
     * Built on a SceneLimitRepository that shares this presenter's mHandler; shouldShowTip asks it
     * whether another condition or task may be added.
     */
    public SceneLoader taskHelper;

    /**
     * May be null if the registry has no StatService; trackPageEvent, enableScene and disableScene
     * check for that before tracking.
     */
    public StatService statService;

    public AbsSceneConditionService conditionService;

    public AbsSceneActionService actionService;

    public Activity activity;

    /**
     * Set by every edit path (bus events, updateTask, updateCondition, switch and condition-type
     * changes) and never reset here. hasUnsavedChanges ORs it with the name and model checks.
     */
    public boolean sceneChanged = false;

    /**
     * True when the Intent asks for it, when autoType is set, or when the source device is a
     * Zigbee sub-device. It shows the bottom save button instead of preloading, is passed to
     * preloadSceneData on save, and, after message 1102, decides whether the enable dialog is
     * offered.
     */
    public boolean isSmartCreate;

    /**
     * When true, the Zigbee condition is hidden, goToTaskPage adds the isRNZigbee and gwId extras,
     * and a failed save (1103) is tracked.
     */
    public boolean isZigbeeSub;

    /**
     * Mesh id of the Zigbee sub-device found by initFromIntent; sent to the task page as gwId.
     */
    public String meshId;

    /**
     * Taken from SceneCacheManager; for a SmartScenePresenter on a Zigbee sub-device with no ids
     * it falls back to SceneListPresenter3.recommendList.
     */
    public List<String> deviceIds;

    /**
     * Seeded from the Intent in initFromIntent and overwritten when message 1120 delivers the
     * permission map.
     */
    public boolean faceDetectEnabled;

    public boolean doorRecognitionEnabled;

    /**
     * -1 when the Intent has no "isAutoType" extra, which selects the normal edit path. 2 builds a
     * task from the Intent and 4 builds a condition. 2 and 4 also enable the scene-id tracking in
     * 1121 and 1122.
     */
    public int autoType;

    public boolean createAllDevices;

    /**
     * When true, openTaskAction sends "ruleEnable" requests to the "ruleTrigger" editor instead.
     */
    public boolean ruleMode = false;

    public void setRuleScene(boolean isRuleMode) {
        ruleMode = isRuleMode;
    }

    /**
     * Called from this class's constructor. At that point a subclass's own field initializers and
     * constructor body have not run yet, so the implementation must not depend on them.
     */
    public abstract IBaseSceneModel createSceneModel();

    /**
     * The model is created before anything else so later calls can use it. The presenter registers
     * on the event bus here, so events can arrive before initFromIntent runs. The limit repository
     * is given mHandler, so it shares the handler that feeds handleMessage.
     */
    public SceneEditPresenter(Activity activity, ISceneEditView view) {
        super(activity);
        this.activity = activity;
        this.view = view;
        this.sceneModel = createSceneModel();
        statService = (StatService) ServiceLocator3.getServiceRegistry().getService(StatService.class.getName());
        conditionService = (AbsSceneConditionService) ServiceLocator3.getServiceRegistry().getService(AbsSceneConditionService.class.getName());
        actionService = (AbsSceneActionService) ServiceLocator3.getServiceRegistry().getService(AbsSceneActionService.class.getName());
        TuyaSdk.getEventBus().register(this);
        SceneLimitRepository sceneLimitRepository = new SceneLimitRepository(this.activity, mHandler);
        this.taskHelper = new SceneLoader(sceneLimitRepository);
    }


    /**
     * Uses ServiceLocator rather than the registry used in the constructor. The precondition page
     * is opened for the current scene id with request code 0.
     */
    public void openPreconditionPage() {
        PreconditionService preconditionService = (PreconditionService) ServiceLocator.getInstance().getService(PreconditionService.class.getName());
        Intent intent = new Intent();
        intent.putExtra("extra_scene_id", sceneModel.getSceneBean().getId());
        preconditionService.openPreconditionPage(activity, intent, 0);
    }

    /**
     * Runs three checks in order and stops at the first failure, which shows UI and returns false.
     * An empty or duplicate name opens the name dialog, flagged when the activity is a
     * ManualAddActivity. An empty task list shows a toast, and so does a disallowed condition mix.
     * An empty condition list passes.
     */
    public boolean checkSaveAvailable() {
        String sceneName = view.getSceneName();
        if (TextUtils.isEmpty(sceneName) || SceneCacheManager.getInstance().isDuplicateName(sceneName)) {
            view.showEditNameDialog(activity instanceof ManualAddActivity);
            return false;
        }

        List<SceneTask> actions = sceneModel.getTaskList();
        if (actions == null || actions.isEmpty()) {
            view.showAttentionToast(activity.getString(R.string.actions_not_empty));
            return false;
        }

        List<SceneCondition> conditions = sceneModel.getConditionList();
        // Only match type 2 triggers the special-condition check; any other match type skips it.
        boolean and = 2 == sceneModel.getSceneBean().getMatchType();
        // 满足多个条件 && 任一且关系 不能包含多个特殊关系的条件
        if (and && ConditionUtil.hasMultipleSpecialConditions(conditions)) {
            view.showAttentionToast(activity.getString(R.string.ty_scene_not_support_and_multi_condition));
            return false;
        }

        return true;
    }

    /**
     * Must run after the model exists and before saving, because it sets autoType, isSmartCreate,
     * the Zigbee state and the permission flags that later methods read. With no autoType it
     * inspects the source device and the scene bean. Otherwise the automatic build is posted to
     * the handler. Either way it ends by choosing between the save button and a preload, then
     * tracks the page view.
     */
    public void initFromIntent() {
        autoType = activity.getIntent().getIntExtra("isAutoType", -1);
        isSmartCreate = activity.getIntent().getBooleanExtra("extra_isSmartCreate", false);
        if (autoType == -1) {
            String devId = activity.getIntent().getStringExtra("devId");
            createAllDevices = activity.getIntent().getBooleanExtra("create_scene_is_all_devices", false);
            // devId may be missing or unknown; the null device bean is handled and just skips the
            // Zigbee detection.
            DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(devId);
            boolean faceDetectExist = false;
            if (deviceBean != null) {
                // A Zigbee sub-device as the source forces smart-create mode and records its mesh
                // id.
                if (deviceBean.isZigBeeSubDev()) {
                    meshId = deviceBean.getMeshId();
                    isZigbeeSub = true;
                    isSmartCreate = true;
                }
            }
            // Only SceneEditPresenter2 checks the scene bean. For a panel-bound scene, the first
            // task whose device is a Zigbee sub-device with device ids supplies isZigbeeSub and
            // meshId, and the loop stops there. faceDetectExist follows the bean's local-linkage
            // flag.
            if (this instanceof SceneEditPresenter2) {
                if (sceneModel.getSceneBean() == null) {
                    //do nothing
                } else {
                    boolean isBoundedPanel = sceneModel.getSceneBean().isBoundForPanel();
                    faceDetectExist = sceneModel.getSceneBean().isLocalLinkage();
                    if (isBoundedPanel) {
                        List<SceneTask> tasks = sceneModel.getTaskList();
                        for (SceneTask task : tasks) {
                            String entityId = task.getEntityId();
                            DeviceBean taskDev = TuyaLightSdk.getDataInstance().getDeviceBean(entityId);
                            if (taskDev != null)
                                if (taskDev.isZigBeeSubDev() && LightSceneHelper.hasDeviceIds(task)) {
                                    isZigbeeSub = true;
                                    meshId = taskDev.getMeshId();
                                    break;
                                }
                        }
                    }
                }
            }

            deviceIds = SceneCacheManager.getInstance().getSceneIds();
            // The fallback is used only when all three hold: Zigbee sub-device, no cached ids, and
            // a SmartScenePresenter instance.
            if (isZigbeeSub && (deviceIds == null || deviceIds.isEmpty()) && this instanceof SmartScenePresenter) {
                deviceIds = SceneListPresenter3.recommendList;
            }
            if (sceneModel.getSceneBean() != null) {
                view.displaySceneImage(sceneModel.getSceneBean().getCoverColor(), sceneModel.getSceneBean().getCoverIcon(), sceneModel.getSceneBean().getBackground());
            }
            String createSceneSourceType = activity.getIntent().getStringExtra("createSceneSourceType");
            // Any one of the three conditions hides the Zigbee condition option; a non-empty
            // createSceneSourceType alone is enough.
            if (isZigbeeSub || isBoundToPanel() || !TextUtils.isEmpty(createSceneSourceType))
                view.hideZigeeCondition();
            boolean isCreateSceneFormST = TextUtils.equals(createSceneSourceType, "createScene");
            // Manual tips appear for a "createScene" source type, or for a panel-bound scene whose
            // panel type is anything other than 1.
            boolean isShowManual = isBoundToPanel() && sceneModel.getSceneBean().getPanelType() != 1;
            if (isCreateSceneFormST || isShowManual)
                view.showManualTips();
            if (faceDetectExist)
                view.showSmartTips();
        } else {
            isSmartCreate = true;
            // Posted rather than run inline, so the task or condition is built after
            // initFromIntent finishes and the bottom save button is already shown.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (autoType) {
                        case 2:
                            saveDpTask();
                            break;
                        case 3:
                            break;
                        case 4:
                            initConditionFromIntent();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        // Smart creations start from an empty editor with a save button; existing scenes are
        // preloaded with false.
        if (isSmartCreate) {
            view.showBottomSave();

        } else {
            sceneModel.preloadSceneData(false);
        }

        // Read on both paths, after the mode-specific setup; message 1120 may replace these values
        // later.
        faceDetectEnabled = activity.getIntent().getBooleanExtra("extra_exist_faceDetect", false);
        doorRecognitionEnabled = activity.getIntent().getBooleanExtra("extra_exist_doorreconition", false);
        trackPageEvent();
    }

    public boolean isZigbeeSubDevice() {
        return isZigbeeSub;
    }

    public void markChanged() {
        sceneChanged = true;
    }

    public boolean isDoorRecognitionEnabled() {
        return doorRecognitionEnabled;
    }

    /**
     * Returns true for every code handled here and passes any other code to the superclass. Where
     * a message carries a payload, it is a Result in msg.obj whose getObj type depends on the
     * code.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Result result;
        switch (msg.what) {
            // 1131 and 1132 forward the preload outcome to the view; on failure only the error
            // text from the Result is shown.
            case 1131: {
                view.preloadSceneDataSuccess();
                break;
            }
            case 1132: {
                Result errResult = (Result) msg.obj;
                view.preloadSceneDataFailed(errResult.getError());
                break;
            }
            // Save success. The SceneBean is cached by id as a SmartSceneBean. The setting event
            // is true when there are no conditions, or exactly one of entity type 99: [type 99]
            // gives true, while [type 99, type 3] gives false. Enabled scenes also post the scene
            // event.
            case 1102: {
                result = (Result) msg.obj;
                SceneBean scene = (SceneBean) result.getObj();
                SceneCacheManager.getInstance().getSceneMap().put(scene.getId(), new SmartSceneBean(scene));
                List<SceneCondition> conditions = scene.getConditions();

                if (conditions == null || conditions.isEmpty() || (conditions.size() == 1 && conditions.get(0).getEntityType() == 99)) {
                    EventPoster2.postSettingEvent(true);
                } else {
                    EventPoster2.postSettingEvent(false);

                }

                if (sceneModel.isSceneEnabled()) {
                    EventPoster2.postSceneEvent();
                }
                EventPoster2.postRefreshEvent();
                EventPoster2.postErrorEvent();

                RecommendSceneTracker recommendSceneTracker = new RecommendSceneTracker();
                recommendSceneTracker.trackSaveResult(activity, true);

                // A smart creation that has conditions but is disabled stops here and offers to
                // enable it, and the activity stays open. Every other save finishes with type 1
                // and a null scene.
                if (isSmartCreate && scene.getConditions() != null && !scene.getConditions().isEmpty() && !sceneModel.isSceneEnabled()) {
                    view.showEnableDialog(scene.getId());
                } else {
                    finishWithResult(null, 1);
                    EventPoster2.openSceneCombination(ServiceLocator3.getApplication());
                    ToastUtil4.showToast(activity.getApplicationContext(), R.string.save_success);
                }

                break;
            }
            // Save failure; the failure is tracked only for Zigbee sub-device scenes, and the
            // error text is always shown.
            case 1103: {
                if (isZigbeeSub) {
                    RecommendSceneTracker recommendSceneTracker = new RecommendSceneTracker();
                    recommendSceneTracker.trackSaveResult(activity, false);
                }

                Result errResult = (Result) msg.obj;
                view.showToast(errResult.getError());
                break;
            }
            // Delete success; the Result holds a SmartSceneBean, which is tracked by id and
            // returned to the caller with type 2.
            case 1104: {
                ToastUtil4.showToast(activity.getApplicationContext(), R.string.ty_del_scene_succ);
                result = (Result) msg.obj;
                SmartSceneBean bean = (SmartSceneBean) result.getObj();
                RecommendSceneTracker recommendSceneTracker = new RecommendSceneTracker();
                recommendSceneTracker.trackSceneDeleted(activity, bean.getId());
                finishWithResult(bean, 2);
                break;
            }
            case 1105: {
                Result errResult = (Result) msg.obj;
                view.showAttentionToast(errResult.getError());
                break;
            }
            // Both branches open the scene combination; only the setting flag differs, using the
            // same no-conditions-or-single-type-99 rule as 1102. The bean is returned with type 3.
            case 1106: {
                ToastUtil4.showToast(activity.getApplicationContext(), R.string.save_success);
                result = (Result) msg.obj;
                SmartSceneBean bean = (SmartSceneBean) result.getObj();

                List<SceneCondition> conditions = bean.conditions;
                if (conditions == null || conditions.isEmpty() || (conditions.size() == 1 && conditions.get(0).getEntityType() == 99)) {
                    EventPoster2.postSettingEvent(true);
                    EventPoster2.openSceneCombination(ServiceLocator3.getApplication());
                } else {
                    EventPoster2.postSettingEvent(false);
                    EventPoster2.openSceneCombination(ServiceLocator3.getApplication());
                }

                RecommendSceneTracker recommendSceneTracker = new RecommendSceneTracker();
                recommendSceneTracker.trackSceneSaved(activity, bean.getId());
                finishWithResult(bean, 3);
                break;
            }
            case 1107: {
                Result errResult = (Result) msg.obj;
                view.showAttentionToast(errResult.getError());
                break;
            }
            // 1108 and 1109 both pass their map to hideZigbeeView; 1110 and 1111 use
            // hideZigbeeViewDelete.
            case 1108: {
                result = (Result) msg.obj;
                Map map = (Map) result.getObj();
                view.hideZigbeeView(map);
                break;
            }
            case 1109: {
                result = (Result) msg.obj;
                Map map = (Map) result.getObj();
                view.hideZigbeeView(map);
                break;
            }
            case 1110: {
                result = (Result) msg.obj;
                Map map = (Map) result.getObj();
                view.hideZigbeeViewDelete(map);
                break;
            }
            case 1111: {
                result = (Result) msg.obj;
                Map map = (Map) result.getObj();
                view.hideZigbeeViewDelete(map);
                break;
            }
            // Hides the loading dialog and posts a SceneTaskGroup with 30 and an empty list.
            case 1112: {
                view.hideLoadingDialog();
                TuyaSdk.getEventBus().post(new SceneTaskGroup(30, new ArrayList<>()));
                break;
            }
            // Overwrites both permission flags from the map under the same keys used as Intent
            // extras in initFromIntent.
            case 1120: {
                result = (Result) msg.obj;
                Map<String, Boolean> permissionMap = (Map<String, Boolean>) result.getObj();
                faceDetectEnabled = permissionMap.get("extra_exist_faceDetect");
                doorRecognitionEnabled = permissionMap.get("extra_exist_doorreconition");
                break;
            }
            // The scene id in the Result is tracked only for automatic creations of type 2 or 4.
            case 1121: {
                result = (Result) msg.obj;
                String sceneId = (String) result.getObj();
                if (autoType == 2 || autoType == 4) {
                    RecommendSceneTracker recommendSceneTracker = new RecommendSceneTracker();
                    recommendSceneTracker.trackSceneId(activity, sceneId);
                }
                break;
            }
            // Shows the error, then for types 2 or 4 tracks the current bean's id if the bean
            // exists and its id is non-empty.
            case 1122: {
                result = (Result) msg.obj;
                ToastUtils.showToast(activity, result.getError());
                if (autoType == 2 || autoType == 4) {
                    SmartSceneBean bean = sceneModel.getSceneBean();
                    if (bean != null && !TextUtils.isEmpty(bean.getId())) {
                        RecommendSceneTracker recommendSceneTracker = new RecommendSceneTracker();
                        recommendSceneTracker.trackSceneId(activity, bean.getId());
                    }
                }
                break;
            }
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    /**
     * Unregistering stops bus events from reaching this presenter after the screen ends; the
     * model's onDestroy is called last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        ((BaseModel) sceneModel).onDestroy();
    }

    /**
     * The model refreshes its conditions before the view is updated, so the view shows the new
     * list. A name is suggested only when the user has not typed one.
     */
    @Override
    public void onEvent(ConditionRefreshMessage event) {
        sceneChanged = true;
        sceneModel.refreshConditions();
        view.updateConditionList(sceneModel.getDisplayConditions());
        if (TextUtils.isEmpty(view.getSceneName())) {
            showSceneNameSuggestion();
        }
    }

    /**
     * Redisplays the model's current tasks without asking the model to refresh them first.
     */
    @Override
    public void onEvent(TaskRefreshMessage event) {
        sceneChanged = true;
        view.updateTaskList(sceneModel.getDisplayTasks());
    }

    @Override
    public void onEvent(CodeWrapper event) {
        sceneChanged = true;
        view.updateEffectivePeriod();
    }

    /**
     * Handled the same way as the task refresh: mark changed and redisplay tasks.
     */
    @Override
    public void onEvent(EmptyModel action) {
        sceneChanged = true;
        view.updateTaskList(sceneModel.getDisplayTasks());
    }

    @Override
    public void onEvent(ActionWrapperHolder action) {

    }

    @Override
    public void onEvent(StubValueProvider event) {
        event.getValue();
        throw null;
    }

    /**
     * Refreshes conditions and tasks in the model but pushes only the task list to the view. The
     * name suggestion then reads the refreshed lists.
     */
    @Override
    public void onEventMainThread(SceneRecommendEvent event) {
        sceneChanged = true;
        sceneModel.refreshConditions();
        sceneModel.refreshTasks();
        view.updateTaskList(sceneModel.getDisplayTasks());
        if (TextUtils.isEmpty(view.getSceneName())) {
            showSceneNameSuggestion();
        }
    }

    public abstract void initView();

    public abstract boolean isCreateMode();

    /**
     * The model is updated before the view so both show the same type.
     */
    public void onConditionTypeChanged(int conditionType) {
        sceneChanged = true;
        sceneModel.setConditionType(conditionType);
        view.updateConditionType(conditionType);
    }

    /**
     * Builds one device condition from Intent extras. Rule keys are "dp" plus dpId. "true" and
     * "false" give a BoolRule and all-digit values give a ValueRule; anything else gives an
     * EnumRule. An empty value leaves the rule null. An unknown device returns after the image is
     * cleared and caches nothing.
     */
    public void initConditionFromIntent() {
        view.displaySceneImage(null, null, null);
        String devId = activity.getIntent().getStringExtra("devId");
        String dpId = activity.getIntent().getStringExtra("dpId");
        String dpValue = activity.getIntent().getStringExtra("dpValue");
        String operate = activity.getIntent().getStringExtra("operator");
        String exprDisplay = activity.getIntent().getStringExtra("exprDisplay");
        String entityType = activity.getIntent().getStringExtra("entityType");
        activity.getIntent().getStringExtra("extraInfo");
        Rule rule = null;
        if (!TextUtils.isEmpty(dpValue)) {
            if (dpValue.equals("true")) {
                rule = BoolRule.newInstance("dp" + dpId, true);
            } else if (dpValue.equals("false")) {
                rule = BoolRule.newInstance("dp" + dpId, false);
            } else if (isNumeric(dpValue)) {
                // The operator defaults to ">" unless "less" or "equal" is given. For example,
                // dpId "1", dpValue "30" and operator "less" give ValueRule("dp1", "<", 30).
                String op = ">";
                if ("less".equals(operate)) {
                    op = "<";
                } else if ("equal".equals(operate)) {
                    op = "=";
                }
                rule = ValueRule.newInstance("dp" + dpId, op, Integer.parseInt(dpValue));
            } else {
                rule = EnumRule.newInstance("dp" + dpId, dpValue);
            }
        }
        DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return;
        }
        SceneCondition condition = SceneCondition.createDevCondition(deviceBean, dpId, rule);
        condition.setExprDisplay(exprDisplay);
        condition.setEntityType(Integer.parseInt(entityType));
        // Stored with a null key at index -1, then an index event of -1 is posted for listeners.
        SceneCacheManager.getInstance().putCondition(null, condition, -1);
        EventPoster2.postIndexEvent(-1);

    }

    /**
     * 0 asks about conditions; any other value asks about tasks.
     */
    public boolean shouldShowTip(int type) {
        if (type == 0) {
            return taskHelper.canAddCondition();
        } else
            return taskHelper.canAddTask();
    }

    /**
     * Groups executor-property keys by entity id across all tasks. Two tasks on device A with keys
     * {1} and {2} give A -> [1, 2]. A task with no properties still gets an entry with an empty
     * list.
     */
    public void goToTaskPage() {
        HashMap<String, List<String>> devMap = new HashMap<>();
        List<SceneTask> tasks = sceneModel.getTaskList();
        if (tasks != null) {
            for (SceneTask task : tasks) {
                List<String> ids = devMap.get(task.getEntityId());
                Map<String, Object> map = task.getExecutorProperty();
                if (ids == null)
                    ids = new ArrayList<>();
                if (map != null) {
                    Set<String> idSet = map.keySet();
                    ids.addAll(idSet);
                }
                devMap.put(task.getEntityId(), ids);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("extra_scene_id", sceneModel.getSceneBean().getId());
        if (isZigbeeSub) {
            intent.putExtra("isRNZigbee", true);
            intent.putExtra("gwId", meshId);
        }
        // taskDevDp is sent only when at least one task exists; a null or empty task list leaves
        // it out.
        if (!devMap.isEmpty()) {
            intent.putExtra("taskDevDp", devMap);
        }
        if (createAllDevices) {
            intent.putExtra("create_scene_is_all_devices", true);
        }

        intent.putExtra("createSceneSourceType", activity.getIntent().getStringExtra("createSceneSourceType"));
        intent.putExtra("boundedPanel", isBoundToPanel());
        intent.putExtra("panelType", sceneModel.getSceneBean().getPanelType());
        actionService.openAddTaskPage(activity, intent);
    }

    /**
     * Recommended scenes use their own delete. Otherwise a scene without local linkage and with no
     * conditions takes the Zigbee path if any task targets a Zigbee sub-device that has device ids
     * and a non-empty mesh id. All other scenes are removed normally.
     */
    public void deleteScene() {
        boolean isZigbeeEmpty = false;
        if (sceneModel.getSceneBean().isRecommended()) {
            sceneModel.deleteRecommendedScene();
        } else {
            List<SceneTask> tasks = sceneModel.getTaskList();
            SmartSceneBean bean = sceneModel.getSceneBean();
            if (!bean.isLocalLinkage() && SceneConditionManager.getInstance().isConditionsEmpty(bean.getConditions())) {
                for (SceneTask task : tasks) {
                    String entityId = task.getEntityId();
                    DeviceBean taskDev = TuyaLightSdk.getDataInstance().getDeviceBean(entityId);
                    if (taskDev != null)
                        if (taskDev.isZigBeeSubDev() && LightSceneHelper.hasDeviceIds(task) && !TextUtils.isEmpty(taskDev.getMeshId())) {
                            isZigbeeEmpty = true;
                            break;
                        }
                }
            }
            if (isZigbeeEmpty) {
                view.showDeleteZigbeeValidateView();
                sceneModel.deleteZigbeeScene(tasks);
            } else
                sceneModel.removeScene();
        }
    }

    /**
     * Builds one device task from Intent extras, keyed by the raw dpId with no "dp" prefix, unlike
     * initConditionFromIntent. "true" gives Boolean true, "25" gives Integer 25, and "warm" stays
     * a String. An empty value sends an empty map.
     */
    public final void saveDpTask() {
        view.displaySceneImage(null, null, null);
        Intent intent = activity.getIntent();
        String devId = intent.getStringExtra("devId");
        String key = intent.getStringExtra("dpId");
        String effectiveValue = intent.getStringExtra("dpValue");
        String actionDisplay = intent.getStringExtra("actionDisplay");
        intent.getStringExtra("actionExcutor");
        HashMap<String, Object> valueMap = new HashMap<>();
        if (!TextUtils.isEmpty(effectiveValue)) {
            if (effectiveValue.equals("true")) {
                valueMap.put(key, true);
            } else if (effectiveValue.equals("false")) {
                valueMap.put(key, false);
            } else if (isNumeric(effectiveValue)) {
                valueMap.put(key, Integer.parseInt(effectiveValue));
            } else {
                valueMap.put(key, effectiveValue);
            }
        }
        SceneTask task = TuyaLightSdk.getSceneManagerInstance().createDpTask(devId, valueMap);
        Map<String, List<String>> actionDisplayNew = new HashMap<>();
        List<String> display = new ArrayList<>();
        if (!TextUtils.isEmpty(actionDisplay)) {
            // Split on either the ASCII or the full-width colon
            String[] actions;
            if (actionDisplay.contains(":")) {
                actions = actionDisplay.split(":");
            } else {
                actions = actionDisplay.split("：");
            }
            if (actions.length > 0)
                for (String a : actions) {
                    display.add(a);
                }
            actionDisplayNew.put(key, display);
        }
        task.setActionDisplayNew(actionDisplayNew);

        // Saved with a null key, followed by a position event of -1.
        SceneCacheManager.getInstance().saveTask(null, task);
        EventPoster2.postPositionEvent(-1);
    }

    public void saveScene() {
        // Passes isSmartCreate, so the flag set by initFromIntent affects how the model saves.
        sceneModel.preloadSceneData(isSmartCreate);
    }

    /**
     * Type 99 replaces the whole current condition list with a single condition of that type and
     * then posts index -1. Any other type opens that type's condition page for this scene.
     */
    public void addConditionByType(int type) {
        if (type == 99) {
            SceneCondition bean = new SceneCondition();
            bean.setEntityType(99);
            List<SceneCondition> conditionList = new ArrayList<>();
            conditionList.add(bean);
            SceneCacheManager.getInstance().getCurrentScene().setConditions(conditionList);
            EventPoster2.postIndexEvent(-1);
        } else {
            SceneLauncher.getInstance().openConditionPage(activity, type, sceneModel.getSceneBean().getId());
        }
    }

    /**
     * The source starts as "panel" and is reassigned in both branches. It is "panel" when the
     * scene is panel-bound or a source type was given, and "smart" otherwise. An existing scene on
     * the edit page gets the first event id; everything else gets the second.
     */
    public final void trackPageEvent() {
        if (statService != null) {
            Map<String, String> tracker = new HashMap<>();
            String createSceneSourceType = activity.getIntent().getStringExtra("createSceneSourceType");
            String source = "panel";
            if (isBoundToPanel() || !TextUtils.isEmpty(createSceneSourceType)) {
                source = "panel";
            } else {
                source = "smart";
            }
            tracker.put("source", source);
            if (!isSmartCreate && view.isEditPage()) {
                statService.trackEvent("3929ec701cad0860fa9bba25a08ac341", tracker);
            } else {
                statService.trackEvent("8b4633269119ecbb7b1f4c873d97f08f", tracker);
            }
        }
    }

    /**
     * matches() requires the whole string to be ASCII digits, so "30" passes while "-5" and "1.5"
     * do not and fall to the enum or string branch. The empty string also matches, which is why
     * callers check for emptiness first.
     */
    public boolean isNumeric(String str) {                  //校验条件值
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    public boolean isFaceDetectEnabled() {
        return faceDetectEnabled;
    }

    /**
     * True if either the panel flag or the Wi-Fi panel flag is set; the scene bean must be
     * non-null.
     */
    public boolean isBoundToPanel() {
        return sceneModel.getSceneBean().isBoundForPanel() || sceneModel.getSceneBean().isBoundForWiFiPanel();
    }

    public boolean isBoundToWiFiPanel() {
        return sceneModel.getSceneBean().isBoundForWiFiPanel();
    }

    public void resetActions() {
        sceneModel.removeScene();
    }

    /**
     * Needs at least one displayed condition and one displayed task; the name is built from the
     * first of each, and nothing is shown otherwise.
     */
    public final void showSceneNameSuggestion() {
        if (sceneModel.getDisplayConditions() != null && !sceneModel.getDisplayConditions().isEmpty() && sceneModel.getDisplayTasks() != null && !sceneModel.getDisplayTasks().isEmpty()) {
            String sceneName = LightSceneHelper.buildSceneDescription(activity, sceneModel.getDisplayConditions().get(0), sceneModel.getDisplayTasks().get(0));
            view.showSceneName(sceneName);
        }
    }

    /**
     * Compares the typed name with the model's name, so view.getSceneName must not return null.
     * Any one of the three signals counts as unsaved.
     */
    public boolean hasUnsavedChanges() {
        boolean nameChanged = !view.getSceneName().equals(sceneModel.getSceneName());
        boolean smartChanged = sceneModel.isSceneModified();
        return nameChanged || smartChanged || sceneChanged;
    }

    /**
     * The edit session is cleared before the result is set. Type is 1 after a save (scene null), 2
     * after a delete and 3 after message 1106.
     */
    public final void finishWithResult(SmartSceneBean scene, int action) {
        SceneEditSession.clear();
        Intent data = new Intent();
        data.putExtra("type", action);
        data.putExtra("SmartSceneBean", scene);
        activity.setResult(Activity.RESULT_OK, data);
        view.finishActivity();
    }

    /**
     * The click is tracked before the model call; a missing StatService skips only the tracking.
     */
    public void enableScene(String sceneId) {
        StatService statService = this.statService;
        if (statService != null) {
            statService.trackClick("234cd330202851f8115d740f5df0423b");
        }
        sceneModel.enableScene(sceneId);
    }

    public void disableScene(String sceneId) {
        StatService statService = this.statService;
        if (statService != null) {
            statService.trackClick("7459a8c7154929a2c2b94352b0720fc6");
        }
        sceneModel.disableScene(sceneId);
    }

    /**
     * The model changes first so the list pushed to the view already includes the edit.
     */
    public void updateTask(SceneTask task, int position) {
        sceneModel.updateTask(task, position);
        view.updateTaskList(sceneModel.getDisplayTasks());
        sceneChanged = true;
    }

    public void updateCondition(SceneCondition condition, int position) {
        sceneModel.updateCondition(condition, position);
        view.updateConditionList(sceneModel.getDisplayConditions());
        sceneChanged = true;
    }

    public void onSwitchChanged(boolean checked) {
        sceneChanged = true;
        sceneModel.setSwitchState(checked);
    }

    /**
     * Chooses the editor by entity type; types not listed here do nothing. Types 3, 16, 6, 9 and
     * 11 each map to a fixed editor call. Device types 7, 1 and 13 check the schema, and type 10
     * is allowed only for foreign accounts, with a toast otherwise.
     */
    public void openConditionPage(final SceneCondition condition, int pos) {
        if (condition.getEntityType() == 3) {
            boolean z = false;
            List<Object> exprObject = condition.getExpr();
            if (exprObject != null) {
                // Looks only at the first expression. For [["$temp", "<", 20]], its third item is
                // an Integer, so the int-expression editor is used. A shorter list, a non-Integer
                // value or a failed cast leaves z false and uses editCondition.
                try {
                    if (exprObject.size() > 0) {
                        List<Object> expr = (List<Object>) exprObject.get(0);
                        if (expr.size() > 2) {
                            z = expr.get(2) instanceof Integer;

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (z) {
                conditionService.editConditionWithIntExpr(activity, pos, sceneModel.getSceneBean().getId(), JSON.toJSONString(condition), true);
            } else {
                conditionService.editCondition(activity, pos, sceneModel.getSceneBean().getId(), JSON.toJSONString(condition), true);
            }
        } else if (condition.getEntityType() == 16) {
            conditionService.editCondition(activity, pos, sceneModel.getSceneBean().getId(), JSON.toJSONString(condition), true);
        } else if (condition.getEntityType() == 6) {
            conditionService.editConditionBean(activity, pos, sceneModel.getSceneBean().getId(), condition);
        } else if (condition.getEntityType() == 9) {
            // Type 9 edits every condition sharing this entity id at once, so no position is
            // passed.
            List<SceneCondition> conditionList = sceneModel.getConditionsByEntityId(condition.getEntityId());
            conditionService.editEntityConditions(activity, condition.getEntityId(), sceneModel.getSceneBean().getId(), JSON.toJSONString(conditionList));
        } else if (condition.getEntityType() == 11) {
            conditionService.editEntityCondition(activity, condition.getEntityId(), sceneModel.getSceneBean().getId(), pos, JSON.toJSONString(condition));
        } else if (condition.getEntityType() == 7 || condition.getEntityType() == 1 || condition.getEntityType() == 13) {
            DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(condition.getEntityId());
            // Unknown devices are ignored. The schema flags below are looked up by the condition's
            // entitySubIds.
            if (deviceBean == null)
                return;

            Map<String, SchemaExt> schemas = LightSceneHelper.parseSchemaExtMap(TuyaLightSdk.getDataInstance().getDeviceBean(condition.getEntityId()));
            boolean isMin = RangeUtils.isPercentSchema(schemas, condition.getEntitySubIds());
            boolean isMax = RangeUtils.isPercent1Schema(schemas, condition.getEntitySubIds());
            boolean isMillisecond = LightSceneHelper.isCountdownSchema(schemas, condition.getEntitySubIds());

            Map<String, SchemaBean> schemaBeanMap = deviceBean.getSchemaMap();
            boolean isValueSchema = false;
            // A missing schema entry compares "" with "value", so only a schema explicitly typed
            // "value" uses the value editor.
            if (schemaBeanMap != null && TextUtils.equals(schemaBeanMap.get(condition.getEntitySubIds()) != null ? schemaBeanMap.get(condition.getEntitySubIds()).getSchemaType() : "", "value")) {
                isValueSchema = true;
            }

            if (isValueSchema) {
                conditionService.editValueCondition(activity, pos, sceneModel.getSceneBean().getId(), JSON.toJSONString(condition), true, condition.getEntityId());
            } else {
                conditionService.editDeviceCondition(activity, pos, sceneModel.getSceneBean().getId(), JSON.toJSONString(condition), condition.getEntityId(), isMin, isMax, isMillisecond);
            }

        } else if (condition.getEntityType() == 10) {
            if (CountryCodeUtil.isForeignAccount()) {
                conditionService.editConditionJson(activity, pos, sceneModel.getSceneBean().getId(), JSON.toJSONString(condition));
            } else {
                ToastUtils.showToast(activity, R.string.scene_android_not_support);
            }
        }
    }

    public void openTaskAction(final String action) {

        String taskIf = action;
        // Only the exact action "ruleEnable" is remapped, and only in rule mode; every other
        // action is passed through unchanged.
        if (ruleMode && TextUtils.equals(action, "ruleEnable")) {
            taskIf = "ruleTrigger";
        }
        SceneLauncher.getInstance().openSceneEditorByType(activity, taskIf,
                sceneModel.getSceneBean().getId(),
                false,
                sceneModel.getTaskList(),
                activity.getIntent().getStringExtra("createSceneSourceType"),
                sceneModel.getSceneBean().getPanelType(),
                isBoundToPanel());
    }

    /**
     * Picks an editor from the task's executor string. Rule executors open a page listing all
     * tasks of the same rule group. Notification executors open one page with flags for each kind
     * present, and device and group executors open the dp editor. Unknown executors do nothing.
     */
    public void openTaskDetail(SceneTask task, int dev, int pos) {
        String type = task.getActionExecutor();
        if (!TextUtils.isEmpty(type) && type.startsWith("rule")) {
            List<SceneTask> allTask = sceneModel.getTaskList();
            List<SceneTask> tmpTask = new ArrayList<>();
            {
                if (TextUtils.equals(type, "ruleTrigger")) {
                    for (SceneTask dpTask : allTask) {
                        if (!TextUtils.isEmpty(dpTask.getActionExecutor())) {
                            if (dpTask.getActionExecutor().equals("ruleTrigger"))
                                tmpTask.add(dpTask);
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("entityId", task.getEntityId());
                    intent.putExtra("scenes", (Serializable) tmpTask);
                    intent.putExtra("extra_scene_id", sceneModel.getSceneBean().getId());
                    actionService.openRuleTriggerPage(activity, intent);
                } else if (TextUtils.equals(type, "ruleLightTrigger")) {
                    for (SceneTask dpTask : allTask) {
                        if (!TextUtils.isEmpty(dpTask.getActionExecutor())) {
                            if (dpTask.getActionExecutor().equals("ruleLightTrigger"))
                                tmpTask.add(dpTask);
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("entityId", task.getEntityId());
                    intent.putExtra("scenes", (Serializable) tmpTask);
                    intent.putExtra("extra_scene_id", sceneModel.getSceneBean().getId());
                    actionService.openRuleLightTriggerPage(activity, intent);
                } else {
                    // Any other "rule" executor is treated as the enable/disable group, collecting
                    // both "ruleEnable" and "ruleDisable" tasks.
                    for (SceneTask dpTask : allTask) {
                        if (!TextUtils.isEmpty(dpTask.getActionExecutor())) {
                            if (dpTask.getActionExecutor().equals("ruleEnable") || dpTask
                                    .getActionExecutor()
                                    .equals("ruleDisable"))
                                tmpTask.add(dpTask);
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("entityId", task.getEntityId());
                    intent.putExtra("scenes", (Serializable) tmpTask);
                    intent.putExtra("extra_scene_id", sceneModel.getSceneBean().getId());
                    actionService.openRuleEnablePage(activity, intent);
                }
            }
        } else {
            // Each flag is set if any task in the scene uses that notification kind, not just the
            // tapped one.
            if (TextUtils.equals(type, "appPushTrigger") || TextUtils.equals(type, "mobileVoiceSend") || TextUtils.equals(type, "smsSend")) {
                Intent intent = new Intent();
                List<SceneTask> sceneTaskList = sceneModel.getTaskList();
                for (SceneTask sceneTask : sceneTaskList) {
                    if (TextUtils.equals(sceneTask.getActionExecutor(), "appPushTrigger")) {
                        intent.putExtra("isChoosePush", true);
                    }
                    if (TextUtils.equals(sceneTask.getActionExecutor(), "mobileVoiceSend")) {
                        intent.putExtra("isChoosePhone", true);
                    }
                    if (TextUtils.equals(sceneTask.getActionExecutor(), "smsSend")) {
                        intent.putExtra("isChooseSms", true);
                    }
                }
                intent.putExtra("extra_scene_id", sceneModel.getSceneBean().getId());
                actionService.openNotificationPage(activity, intent);
            } else if (TextUtils.equals(type, "delay")) {
                Intent intent = new Intent();
                intent.putExtra("extra_scene_id", sceneModel.getSceneBean().getId());
                intent.putExtra("extra_task_temp_id", pos);
                actionService.openDelayPage(activity, intent);
            } else if (TextUtils.equals(type, "irIssueVii")) {
                AbsPanelCallerService panelCallerService = (AbsPanelCallerService) ServiceLocator.getInstance().getService(AbsPanelCallerService.class.getName());
                String entityId = task.getEntityId();
                DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(entityId);
                if (deviceBean == null)
                    return;
                // The JSON round trip gives a new DeviceBean, so the UI override below changes
                // this copy rather than the bean returned by getDeviceBean.
                DeviceBean deviceBeanLink = JSON.parseObject(JSON.toJSONString(deviceBean), DeviceBean.class);
                String uiidStr = task.getUiid();
                // The uiid JSON's "id" and "android_online" values are joined with "_". If parsing
                // or any step fails, the exception is caught and the copy keeps its original UI.
                if (!TextUtils.isEmpty(uiidStr)) {
                    try {
                        JSONObject obj = JSON.parseObject(uiidStr);
                        String id = (String) obj.get("id");
                        String id2 = (String) obj.get("android_online");
                        deviceBeanLink.getProductBean().getUiInfo().setUi(id + "_" + id2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (panelCallerService != null) {
                    Bundle bundle = new Bundle();
                    // Every extra property is cast to String, so each value must be a String or
                    // the cast throws.
                    for (Map.Entry<String, Object> entry : task.getExtraProperty().entrySet()) {
                        bundle.putString(entry.getKey(), (String) entry.getValue());
                    }
                    bundle.putString("executorProperty", JSON.toJSONString(task.getExecutorProperty()));
                    bundle.putInt("taskPosition", pos);

                    panelCallerService.goPanel(activity, deviceBeanLink, null, bundle);
                }
            } else if (TextUtils.equals(task.getActionExecutor(), "deviceGroupDpIssue")) {
                Intent intent = new Intent();
                // For group tasks the entity id is parsed as a long group id; an unknown group
                // does nothing, and only the first member's id is sent as devId.
                GroupBean groupBean = TuyaLightSdk.getDataInstance().getGroupBean(Long.parseLong(task.getEntityId()));
                if (groupBean == null)
                    return;
                List<DeviceBean> deviceBeans = groupBean.getDeviceBeans();
                if (deviceBeans != null && !deviceBeans.isEmpty()) {
                    intent.putExtra("devId", deviceBeans.get(0).getDevId());
                }
                intent.putExtra("extra_task_data", JSON.toJSONString(task));
                intent.putExtra("extra_scene_id", sceneModel.getSceneBean().getId());
                intent.putExtra("extra_task_temp_id", pos);
                intent.putExtra("extra_group_id", Long.valueOf(task.getEntityId()));
                intent.putExtra("extra_is_group", true);
                intent.putExtra("createSceneSourceType", activity.getIntent().getStringExtra("createSceneSourceType"));
                intent.putExtra("boundedPanel", sceneModel.getSceneBean().isBoundForPanel() || sceneModel.getSceneBean().isBoundForWiFiPanel());
                intent.putExtra("panelType", sceneModel.getSceneBean().getPanelType());
                actionService.openDpTaskPage(activity, intent);
            } else if (TextUtils.equals(task.getActionExecutor(), "dpIssue") ||
                    TextUtils.equals(task.getActionExecutor(), "toggle")
                    || TextUtils.equals(task.getActionExecutor(), "dpStep")) {
                Intent intent = new Intent();
                DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(task.getEntityId());
                if (deviceBean == null)
                    return;
                // The editor is opened only for a device known to the SDK; its id is passed
                // unchanged as devId.
                intent.putExtra("devId", task.getEntityId());
                intent.putExtra("extra_task_data", JSON.toJSONString(task));
                intent.putExtra("extra_scene_id", sceneModel.getSceneBean().getId());
                intent.putExtra("extra_task_temp_id", pos);
                if (TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor())) {
                    intent.putExtra("extra_group_id", Long.valueOf(task.getEntityId()));
                    intent.putExtra("extra_is_group", true);
                }
                intent.putExtra("boundedPanel", sceneModel.getSceneBean().isBoundForPanel() || sceneModel.getSceneBean().isBoundForWiFiPanel());
                intent.putExtra("boundForPanel", sceneModel.getSceneBean().isBoundForPanel());
                intent.putExtra("createSceneSourceType", activity.getIntent().getStringExtra("createSceneSourceType"));
                intent.putExtra("panelType", sceneModel.getSceneBean().getPanelType());
                actionService.openDpTaskPage(activity, intent);
            }
        }
    }

}
