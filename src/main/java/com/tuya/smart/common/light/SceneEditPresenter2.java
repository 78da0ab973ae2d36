/*
 * Edits and saves the scene cached in SceneCacheManager, adding create, update and Zigbee handling
 * to SceneEditPresenter. initFromIntent fills the view from sceneModel, and initView validates
 * before calling createScene or updateScene. Both builders either post message 1107 to mHandler on
 * invalid input or save through sceneModel. When Zigbee sub-device actions are involved, they
 * instead keep the built scene in mScene, show a validation view and ask sceneModel to apply the
 * changes. onEvent(SceneTaskGroup) then saves mScene or finishes the view, depending on the
 * event's count.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.event.ZigbeeValidateEvent;
import com.tuya.smart.scene.edit.model.IBaseSceneModel;
import com.tuya.smart.scene.edit.view.ISceneEditView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SceneEditPresenter2 extends SceneEditPresenter implements ZigbeeValidateEvent {

    /**
     * Holds the scene while Zigbee changes are applied. If it is still null when onEvent receives
     * count 30, the screen closes instead of saving.
     */
    public SmartSceneBean mScene;
    /**
     * Results of updateScene's diff: current tasks to add and original tasks to remove. Both are
     * cleared at the start of each diff.
     */
    public List<SceneTask> addList = new ArrayList<>();
    public List<SceneTask> removeList = new ArrayList<>();

    public SceneEditPresenter2(Activity activity, ISceneEditView view) {
        super(activity, view);
        // ruleMode is true when the cached scene's conditions are null or empty; isCreateMode
        // reads it.
        ruleMode = SceneCacheManager.getInstance().getCurrentScene().getConditions() == null ||
                SceneCacheManager.getInstance().getCurrentScene().getConditions().isEmpty();
    }

    @Override
    public void initFromIntent() {

        view.isRecommend(sceneModel.isRecommended());

        super.initFromIntent();
        // For a smart-created scene that is not recommended, the name is built from the first
        // condition and the first action. If either list is missing or empty, no name is shown on
        // this path.
        if (activity.getIntent().getBooleanExtra("extra_isSmartCreate", false) && !sceneModel.isRecommended()) {
            SmartSceneBean scene = SceneCacheManager.getInstance().getCurrentScene();
            if (scene.getConditions() != null && scene.getConditions().size() > 0 && scene.getActions() != null && !scene.getActions().isEmpty()) {
                SceneCondition condition = scene.getConditions().get(0);
                SceneTask action = scene.getActions().get(0);
                String name = LightSceneHelper.buildSceneDescription(activity, condition, action);
                view.showSceneName(name);
            }
        } else {
            view.showSceneName(sceneModel.getSceneName());
        }

        view.isTop(false);

        view.updateTaskList(sceneModel.getDisplayTasks());
        view.updateConditionList(sceneModel.getDisplayConditions());
        view.updateConditionType(sceneModel.getMatchType());
        view.needShowUpdateTips(sceneModel.hasNonMatchingAction());
        view.updateEffectivePeriod();
    }

    @Override
    public IBaseSceneModel createSceneModel() {
        return new SceneEditModel(activity, mHandler);
    }

    @Override
    public void initView() {
        // Nothing happens when checkSaveAvailable fails. An empty id on the cached scene selects
        // creation over update.
        if (!checkSaveAvailable()) {
            return;
        }
        if (TextUtils.isEmpty(SceneCacheManager.getInstance().getCurrentScene().getId())) {
            createScene();
        } else {
            updateScene();
        }
    }

    /**
     * Builds a new, disabled scene from sceneModel's conditions and tasks plus the view's name,
     * background, cover and top switch.
     */
    public final void createScene() {
        SmartSceneBean scene = new SmartSceneBean();
        List<SceneCondition> sceneConditions = sceneModel.getConditionList();
        List<SceneTask> sceneTasks = sceneModel.getTaskList();
        // The checks run in order: conditions, actions, then the delay-action hint. The first
        // failure posts message 1107 with a Result coded 100001, 100002 or 100003 and returns
        // without saving.
        if (sceneConditions == null || sceneConditions.size() == 0) {
            Message message = mHandler.obtainMessage(1107);
            message.obj = new Result("100001", activity.getString(R.string.conditions_not_empty));
            mHandler.sendMessage(message);
            return;
        }

        if (sceneTasks == null || sceneTasks.size() == 0) {
            Message message = mHandler.obtainMessage(1107);
            message.obj = new Result("100002", activity.getString(R.string.actions_not_empty));
            mHandler.sendMessage(message);
            return;
        }
        String hint = LightSceneHelper.getDelayActionHint(sceneTasks);
        if (!TextUtils.isEmpty(hint)) {
            Message message = mHandler.obtainMessage(1107);
            message.obj = new Result("100003", hint);
            mHandler.sendMessage(message);
            return;
        }

        scene.setPreConditions(sceneModel.getSceneBean().getPreConditions());

        scene.setName(view.getSceneName());
        scene.setConditions(sceneConditions);
        scene.setActions(sceneTasks);
        scene.setBackground(view.getBgUrl());
        scene.setCoverIcon(view.getCoverIcon());
        scene.setCoverColor(view.getCoverColor());
        scene.setTop(view.getSwitchTop());
        scene.setEnabled(false);
        // A match type of 0 is stored as 1 and any other value passes through: 0 becomes 1, while
        // 2 stays 2.
        int matchType = sceneModel.getMatchType() == 0 ? 1 : sceneModel.getMatchType();
        scene.setMatchType(matchType);
        List<SceneTask> subTasks = new ArrayList<>();
        // Collects non-light-executor tasks whose entity is a known Zigbee sub-device; tasks with
        // no DeviceBean are skipped.
        for (SceneTask task : scene.getActions()) {
            if (!LightSceneHelper.isLightActionExecutor(task.getActionExecutor())) {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                if (deviceBean != null && deviceBean.isZigBeeSubDev()) {
                    subTasks.add(task);
                }
            }
        }

        // Needs both the inherited isZigbeeSub flag and at least one such task. The scene then
        // waits in mScene, and the remove list is empty because a new scene has no original
        // actions.
        if (isZigbeeSub && !subTasks.isEmpty()) {
            mScene = scene;
            view.showZigbeeValidateView();
            sceneModel.applyZigbeeChanges(subTasks, new ArrayList<>());
        } else {
            sceneModel.saveNewScene(scene);
        }
    }

    /**
     * Uses the same checks and error codes as createScene. The scene also copies id, panel
     * binding, local flags and enabled state from the stored bean, and Zigbee tasks are diffed
     * against the original actions.
     */
    public final void updateScene() {
        SmartSceneBean scene = new SmartSceneBean();
        scene.setName(view.getSceneName());


        List<SceneCondition> sceneConditions = sceneModel.getConditionList();
        if (sceneConditions == null || sceneConditions.isEmpty()) {
            Message message = mHandler.obtainMessage(1107);
            message.obj = new Result("100001", activity.getString(R.string.conditions_not_empty));
            mHandler.sendMessage(message);
            return;
        }

        List<SceneTask> sceneTasks = sceneModel.getTaskList();
        List<SceneTask> originSceneTasks = sceneModel.getOriginalActions();
        if (sceneTasks == null || sceneTasks.isEmpty()) {
            Message message = mHandler.obtainMessage(1107);
            message.obj = new Result("100002", activity.getString(R.string.actions_not_empty));
            mHandler.sendMessage(message);
            return;
        }

        String hint = LightSceneHelper.getDelayActionHint(sceneTasks);
        if (!TextUtils.isEmpty(hint)) {
            Message message = mHandler.obtainMessage(1107);
            message.obj = new Result("100003", hint);
            mHandler.sendMessage(message);
            return;
        }

        boolean containsZigbeeSubDevice = false;
        // Zigbee detection runs only for a non-local-linkage scene whose stored conditions are
        // null, empty, or a single condition of entity type 99. A sub-device in either the current
        // or the original actions sets the flag.
        if (!sceneModel.getSceneBean().isLocalLinkage() && (sceneModel.getSceneBean().getConditions() == null ||
                sceneModel.getSceneBean().getConditions().isEmpty() ||
                (sceneModel.getSceneBean().getConditions().size() == 1 &&
                        sceneModel.getSceneBean().getConditions().get(0).getEntityType() == 99))) {
            boolean hasZigbeeSubDevice = false;
            for (SceneTask sceneTask : sceneTasks) {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(sceneTask.getEntityId());
                if (deviceBean != null && deviceBean.isZigBeeSubDev()) {
                    hasZigbeeSubDevice = true;
                    break;
                }

            }

            if (!hasZigbeeSubDevice) {
                for (SceneTask originTask : originSceneTasks) {
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(originTask.getEntityId());
                    if (deviceBean != null && deviceBean.isZigBeeSubDev()) {
                        hasZigbeeSubDevice = true;
                        break;
                    }
                }
            }

            containsZigbeeSubDevice = hasZigbeeSubDevice;
        }

        scene.setPreConditions(sceneModel.getSceneBean().getPreConditions());
        scene.setBoundForPanel(sceneModel.getSceneBean().isBoundForPanel());
        scene.setConditions(sceneConditions);
        scene.setActions(sceneTasks);
        scene.setBackground(view.getBgUrl());
        // A null cover colour or icon from the view falls back to the stored scene's value.
        scene.setCoverColor(view.getCoverColor() == null ? sceneModel.getSceneBean().getCoverColor() : view.getCoverColor());
        scene.setCoverIcon(view.getCoverIcon() == null ? sceneModel.getSceneBean().getCoverIcon() : view.getCoverIcon());
        scene.setTop(sceneModel.isTopScene());
        scene.setId(sceneModel.getSceneBean().getId());

        int matchType = sceneModel.getMatchType() == 0 ? 1 : sceneModel.getMatchType();
        scene.setMatchType(matchType);
        scene.setNewLocalScene(sceneModel.getSceneBean().isNewLocalScene());
        scene.setLocalLinkage(sceneModel.getSceneBean().isLocalLinkage());
        scene.setEnabled(sceneModel.getSceneBean().isEnabled());

        boolean hasMasterDevice = isBoundToPanel() || SceneCacheManager.getInstance().isCacheValid();

        // The diff needs a Zigbee sub-device, a panel binding or a valid cache, and
        // sceneModel.needsActionDiff; otherwise the scene is saved directly.
        if (containsZigbeeSubDevice && hasMasterDevice && sceneModel.needsActionDiff()) {
            List<String> addDeviceIdList = new ArrayList<>();
            List<String> removeDeviceIdList = new ArrayList<>();
            removeList.clear();
            addList.clear();

            // Light-executor tasks are dropped from both lists, so they never reach addList or
            // removeList.
            originSceneTasks = LightSceneHelper.excludeLightTasks(originSceneTasks);
            sceneTasks = LightSceneHelper.excludeLightTasks(sceneTasks);
            // An online Zigbee sub-device original task is removed unless a current task with the
            // same entity id has a property map of the same size that shares at least one equal
            // key and value.
            for (int i = 0; i < originSceneTasks.size(); i++) {
                SceneTask sceneTask = originSceneTasks.get(i);
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(sceneTask.getEntityId());
                if (deviceBean != null && deviceBean.getIsOnline() && deviceBean.isZigBeeSubDev()) {
                    boolean isRemoved = true;
                    for (int j = 0; j < sceneTasks.size(); j++) {
                        if (TextUtils.equals(sceneTasks.get(j).getEntityId(), sceneTask.getEntityId())) {
                            Map<String, Object> originMap = sceneTask.getExecutorProperty();
                            Map<String, Object> map = sceneTasks.get(j).getExecutorProperty();
                            if (originMap.size() != map.size()) {
                                isRemoved = true;
                                continue;
                            }

                            boolean flag = false;
                            for (Map.Entry<String, Object> entry : originMap.entrySet()) {
                                String key = entry.getKey();
                                if (map.containsKey(key) && entry.getValue().equals(map.get(key))) {
                                    flag = true;
                                }
                            }

                            if (!flag) {
                                continue;
                            }

                            isRemoved = false;
                            break;
                        }
                    }
                    if (isRemoved) {
                        removeList.add(sceneTask);
                        removeDeviceIdList.add(sceneTask.getEntityId());
                    }

                }
            }

            // A current online Zigbee sub-device task is added unless its entity was not removed
            // and some original task for that entity has every key equal in it; keys found only in
            // the current map are ignored. Example: original {switch: true}, current {switch:
            // false}. The sizes match but no pair is equal, so the original is removed, and
            // because its entity is in removeDeviceIdList, the current task is added.
            for (int i = 0; i < sceneTasks.size(); i++) {
                final SceneTask sceneTask = sceneTasks.get(i);
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(sceneTask.getEntityId());
                if (deviceBean != null && deviceBean.getIsOnline() && deviceBean.isZigBeeSubDev()) {
                    // a device removed from the original actions is added again as well
                    boolean isNewAdded = true;
                    if (!removeDeviceIdList.contains(sceneTask.getEntityId())) {
                        for (SceneTask task : originSceneTasks) {
                            if (task.getEntityId().equals(sceneTask.getEntityId())) {
                                Map<String, Object> map = task.getExecutorProperty();
                                boolean flag = true;
                                for (Map.Entry<String, Object> entry : map.entrySet()) {
                                    String key = entry.getKey();
                                    Object value = entry.getValue();
                                    Object value1 = sceneTask.getExecutorProperty().get(key);
                                    if (value1 == null || !value1.equals(value)) {
                                        flag = false;
                                    }
                                }

                                if (flag) {
                                    isNewAdded = false;
                                }
                            }
                        }
                    }

                    if (isNewAdded) {
                        addList.add(sceneTask);
                        addDeviceIdList.add(sceneTask.getEntityId());
                    }
                }
            }

            // Appends any other current task for an entity already in addDeviceIdList, so every
            // action of an added device is in addList.
            for (SceneTask sceneTask : sceneTasks) {
                if (addDeviceIdList.contains(sceneTask.getEntityId()) && !addList.contains(sceneTask)) {
                    addList.add(sceneTask);
                }
            }

            // Stored for onEvent. With nothing to add or remove, the scene is saved at once and
            // the validation view is skipped.
            mScene = scene;
            if (addList.isEmpty() && removeList.isEmpty()) {
                sceneModel.saveSceneChanges(scene);
            } else {
                view.showZigbeeValidateView();
                sceneModel.applyZigbeeChanges(addList, removeList);
            }
        } else {
            if (sceneModel.getSceneBean().isRecommended()) {
                sceneModel.saveRecommendedScene(scene);
            } else {
                sceneModel.saveSceneChanges(scene);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isCreateMode() {
        // True when the cached scene had no conditions at construction or the inherited
        // isZigbeeSub flag is set.
        return ruleMode || isZigbeeSub;
    }

    @Override
    public void onEvent(SceneTaskGroup sceneTaskGroup) {
        // Count 30 saves the held scene, as a new scene when it has no id. If there is no held
        // scene or it has no actions, the view finishes after 100 ms instead. Counts 40 and 60
        // show the validation view and pass the count to sceneModel, 50 calls
        // handleSubDeviceReady, and any other count is ignored.
        if (sceneTaskGroup.getCount() == 30) {
            if (mScene == null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.finishActivity();
                    }
                }, 100);
                return;
            }
            List<SceneTask> sceneTasks = mScene.getActions();
            if (!sceneTasks.isEmpty()) {
                if (TextUtils.isEmpty(mScene.getId())) {
                    sceneModel.saveNewScene(mScene);
                } else {
                    sceneModel.saveSceneChanges(mScene);
                }
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.finishActivity();
                    }
                }, 100L);
            }
        } else if (sceneTaskGroup.getCount() == 40 || sceneTaskGroup.getCount() == 60) {
            view.showZigbeeValidateView();
            sceneModel.handleZigbeeEvent(sceneTaskGroup.getCount());
        } else if (sceneTaskGroup.getCount() == 50) {
            sceneModel.handleSubDeviceReady();
        }
    }
}
