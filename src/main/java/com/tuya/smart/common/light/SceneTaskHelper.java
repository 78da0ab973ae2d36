/*
 * Sorts scene action executor names into fixed groups and edits the action list of the scene that
 * SceneCacheManager holds as current. Each editing method first checks that the given scene id
 * matches that current scene, and does nothing otherwise. Tasks passed to addAction and
 * replaceAction first go through enrichZigBeeTask, which copies gateway, group and scene ids from
 * the cached mesh scene map onto dpIssue actions of ZigBee sub-devices. Changes are made in place
 * on the cached scene's list, or on a new list set on the scene when it has none.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.bean.scene.SceneIdBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Known action executor types and helpers that edit the actions of the scene currently being edited.
 */
public class SceneTaskHelper {

    /**
     * Every executor name the helper recognizes; isKnownAction checks names against this list.
     */
    public static final String[] ALL_ACTION_EXECUTORS ={
            "ruleTrigger","ruleEnable","ruleDisable","appPushTrigger","mobileVoiceSend","smsSend",
            "deviceGroupDpIssue","irIssue","dpIssue","delay","irIssueVii", "toggle","dpStep",
            "ruleLightTrigger",
    };

    /**
     * irIssue is in this list and also in DP_ISSUE_EXECUTORS, so one name can belong to more than
     * one group.
     */
    public static final String[] BASIC_ACTION_EXECUTORS = {
        "ruleTrigger","ruleEnable","ruleDisable","appPushTrigger","mobileVoiceSend","smsSend","delay","irIssue",
    };
    /**
     * The same as DP_ISSUE_EXECUTORS, but without irIssue, toggle and dpStep.
     */
    public static final String[] DP_ACTION_EXECUTORS = {
            "dpIssue","deviceGroupDpIssue","irIssueVii",
    };
    public static final String[] DP_ISSUE_EXECUTORS = {
            "dpIssue","deviceGroupDpIssue","irIssueVii", "irIssue", "toggle", "dpStep",
    };

    public static SceneTaskHelper getInstance() {
        return SceneTaskHelperHolder.getInstance();
    }

    public static class SceneTaskHelperHolder {
        public static final SceneTaskHelper INSTANCE = new SceneTaskHelper();

        public static SceneTaskHelper getInstance() {
            return SceneTaskHelperHolder.INSTANCE;
        }
    }

    /**
     * A linear scan using TextUtils.equals, so a null executor matches no entry and the result is
     * false; the three checks below work the same way.
     */
    public boolean isBasicAction(String actionExecutor){
        for (String basicActionExecutor:BASIC_ACTION_EXECUTORS) {
            if (TextUtils.equals(basicActionExecutor,actionExecutor)) {
                return true;
            }
        }
        return false;
    }

    public boolean isDirectDpAction(String actionExecutor){
        for (String basicActionExecutor:DP_ACTION_EXECUTORS) {
            if (TextUtils.equals(basicActionExecutor,actionExecutor)) {
                return true;
            }
        }
        return false;
    }

    public boolean isDpIssueAction(String actionExecutor){
        for (String dpIssueActionExecutor:DP_ISSUE_EXECUTORS) {
            if (TextUtils.equals(dpIssueActionExecutor,actionExecutor)) {
                return true;
            }
        }
        return false;
    }

    public boolean isKnownAction(String actionExecutor){
        for (String allActionExecutor: ALL_ACTION_EXECUTORS) {
            if (TextUtils.equals(actionExecutor,allActionExecutor)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing happens if the scene is not the current one, has no actions, or the index is not
     * below the list size. Enrichment runs before the swap, so the stored task already holds the
     * ZigBee ids.
     */
    public void replaceAction(String sceneId, SceneTask task, int index) {
        //replace
        SmartSceneBean currentScene = SceneCacheManager.getInstance().getCurrentScene();
        if (currentScene != null && TextUtils.equals(sceneId, currentScene.getId())) {
            if (currentScene.getActions() != null && currentScene.getActions().size() > index) {
                enrichZigBeeTask(task);
                // Removing and then adding at the same index keeps the other actions in order. For
                // example, with three actions and index 1, the old second action is dropped and
                // the new task takes position 1.
                currentScene.getActions().remove(index);
                currentScene.getActions().add(index, task);
            }
        }
    }

    /**
     * 补充zigbee设备执行参数gw，sid等
     * @param task task
     *
     */
    public final void enrichZigBeeTask(SceneTask task) {
        // Only dpIssue actions are enriched, and only when the mesh scene map has entries; every
        // other task is returned unchanged.
        if (!TextUtils.equals("dpIssue", task.getActionExecutor())) {
            return;
        }
        if (SceneCacheManager.getInstance().getMeshSceneMap().isEmpty()) {
            return;
        }
        String devId = task.getEntityId();
        DeviceBean dev = TuyaLightSdk.getDataInstance().getDeviceBean(devId);
        // The task is left unchanged if its entity id matches no device, or if the device is not a
        // ZigBee sub-device.
        if (dev != null && dev.isZigBeeSubDev()) {
            // The map is keyed by the device's mesh id; if that id has no entry, the task stays as
            // it is.
            SceneIdBean meshSceneIdBean = SceneCacheManager.getInstance().getMeshSceneMap().get(dev.getMeshId());
            if (meshSceneIdBean != null) {
                Map<String, Object> executorProperty = task.getExtraProperty();
                // A task without extra properties gets a new map attached to it. Any existing
                // gwId, gid or sid values in the map are overwritten.
                if (executorProperty == null) {
                    executorProperty = new HashMap<>();
                    task.setExtraProperty(executorProperty);
                }
                executorProperty.put("gwId", meshSceneIdBean.getGwId());
                executorProperty.put("gid", meshSceneIdBean.getGid());
                executorProperty.put("sid", meshSceneIdBean.getSid());
            }
        }

    }

    /**
     * user add action
     */
    public void addAction(String sceneId, SceneTask task) {
        SmartSceneBean scene = SceneCacheManager.getInstance().getCurrentScene();
        if(scene != null && TextUtils.equals(sceneId, scene.getId())) {
            DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(task.getEntityId());
            // A dpIssue action whose device can no longer be found is refused with a toast and not
            // added. Other executors are added even when their entity id is not a device.
            if(TextUtils.equals("dpIssue",task.getActionExecutor()) && deviceBean == null){
                ToastUtils.showToast(ServiceLocator3.getApplication(), R.string.scene_action_device_maybe_removed);
                return;
            }
            List<SceneTask> tasks = scene.getActions();
            // A scene with no action list gets a new list holding only this task.
            if(tasks != null){
                enrichZigBeeTask(task);
                tasks.add(task);
            }else {
                List<SceneTask> newTasks = new ArrayList<>();
                enrichZigBeeTask(task);
                newTasks.add(task);
                scene.setActions(newTasks);
            }
        }
    }

    /**
     * Removes the current scene's actions of one group, chosen by type, and then appends target.
     * For example, type 2 drops every ruleTrigger action and keeps dpIssue ones. Any type other
     * than 1 to 4 removes nothing, so target is simply appended.
     */
    public void replaceActionsOfType(String sceneId, List<SceneTask> target, int type) {
        SmartSceneBean scene = SceneCacheManager.getInstance().getCurrentScene();
        if(scene != null && TextUtils.equals(sceneId, scene.getId())) {
            List<SceneTask> shouldRemoved = new ArrayList<>();
            List<SceneTask> tasks = scene.getActions();
            if(tasks != null){
                for (int i = 0, tasksSize = tasks.size(); i < tasksSize; i++) {
                    SceneTask task = tasks.get(i);
                    switch (type) {
                        // message actions
                        case 1:
                            if (TextUtils.equals(task.getActionExecutor(), "appPushTrigger") || TextUtils.equals(task.getActionExecutor(), "mobileVoiceSend") || TextUtils.equals(task.getActionExecutor(), "smsSend")) {
                                shouldRemoved.add(task);
                            }
                            break;
                        // rule trigger actions
                        case 2:
                            if (TextUtils.equals(task.getActionExecutor(), "ruleTrigger")) {
                                shouldRemoved.add(task);
                            }
                            break;
                        // rule enable / disable actions
                        case 3:
                            if (TextUtils.equals(task.getActionExecutor(), "ruleEnable") || TextUtils.equals(task.getActionExecutor(), "ruleDisable")) {
                                shouldRemoved.add(task);
                            }
                            break;
                        // light rule trigger actions
                        case 4:
                            if (TextUtils.equals(task.getActionExecutor(), "ruleLightTrigger")) {
                                shouldRemoved.add(task);
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Matches are collected first and removed after the loop, because removing inside
                // the indexed loop would shift the indexes while tasksSize stays fixed.
                tasks.removeAll(shouldRemoved);
                // The target actions go to the end of the list and do not pass through
                // enrichZigBeeTask.
                tasks.addAll(target);
            }else {
                // When the scene has no list, a copy of target becomes its actions, so later edits
                // do not change the caller's list.
                scene.setActions(new ArrayList<>(target));
            }
        }
    }

    /**
     * An index at or past the list size is ignored.
     */
    public void removeAction(String sceneId, int index) {
        SmartSceneBean scene = SceneCacheManager.getInstance().getCurrentScene();
        if(scene != null && TextUtils.equals(sceneId, scene.getId())) {
            List<SceneTask> tasks = scene.getActions();
            if (tasks != null && index < tasks.size()) {
                tasks.remove(index);
            }
        }
    }
}
