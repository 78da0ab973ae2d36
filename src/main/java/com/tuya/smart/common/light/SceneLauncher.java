/*
 * Opens scene condition and action pages through two services looked up in the service registry
 * when the single instance is built. The condition methods pass entity type -1 and a null sub id
 * when no wrapper is given. The scene editor variants chain down to openSceneEditorByType, which
 * fills an Intent with extras. It then calls one action-service method chosen by the action
 * executor: "dpIssue", "ruleTrigger" or "ruleEnable", "appPushTrigger", or "delay". Any other
 * executor opens nothing.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.action.api.AbsSceneActionService;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.condition.api.AbsSceneConditionService;

import java.util.ArrayList;
import java.util.List;

public class SceneLauncher {

    /**
     * Both services are fetched once, so they must be registered before getInstance is first
     * called.
     */
    public AbsSceneConditionService sceneConditionService;
    public AbsSceneActionService sceneActionService;

    public SceneLauncher() {
        sceneConditionService =
                (AbsSceneConditionService) ServiceLocator3.getServiceRegistry()
                        .getService(AbsSceneConditionService.class.getName());
        sceneActionService =
                (AbsSceneActionService) ServiceLocator3.getServiceRegistry()
                        .getService(AbsSceneActionService.class.getName());
    }

    public static SceneLauncher getInstance() {
        return SceneLauncherHolder.getInstance();
    }

    /**
     * INSTANCE, and with it the service lookups, is built when this holder is first initialized,
     * usually through SceneLauncher.getInstance.
     */
    public static class SceneLauncherHolder {
        public static final SceneLauncher INSTANCE = new SceneLauncher();

        public static SceneLauncher getInstance() {
            return INSTANCE;
        }
    }

    public void openConditionPage(Activity activity, int conditionType, String actionExecutor) {
        sceneConditionService.bdpdqbp(activity, conditionType, actionExecutor, -1, null);
    }

    public void openConditionPageWithWrapper(Activity activity, int conditionType, String actionExecutor, ConditionBeanWrapper conditionBeanWrapper) {
        sceneConditionService.bdpdqbp(activity, conditionType, actionExecutor, conditionBeanWrapper!= null? conditionBeanWrapper.getEntityType() : -1, conditionBeanWrapper != null? conditionBeanWrapper.getEntitySubId():null);
    }

    public void openSceneEditor(Activity activity, String actionExecutor, String sceneIcon, boolean isManual) {
        openSceneEditorWithTasks(activity,actionExecutor,sceneIcon,isManual,null);
    }

    public void openSceneEditorWithTasks(Activity activity, String actionExecutor, String sceneIcon, boolean isManual, List<SceneTask> auto) {
        // Defaults used: empty createSceneSourceType, panelType 1, not bounded.
        openSceneEditorByType(activity, actionExecutor, sceneIcon, isManual, auto, "",1,false);
    }

    public void openSceneEditorByType(Activity activity, String actionExecutor, String sceneIcon, boolean isManual, List<SceneTask> auto, String createSceneSourceType, int panelType, boolean isBoundedPanel) {
        Intent bundle = new Intent();
        // extra_actionExecutor is always set; the sceneIcon value goes under extra_scene_id only
        // when it is non-empty.
        bundle.putExtra("extra_actionExecutor",actionExecutor);
        if (!TextUtils.isEmpty(sceneIcon)) {
            bundle.putExtra("extra_scene_id", sceneIcon);
        }
        // actionExecutor must be non-null, since a switch on a null String throws
        // NullPointerException.
        switch (actionExecutor) {
            case "dpIssue":
                // dpIssue adds the fixed type "onlyWeather" plus the source type, the panel type
                // and the bounded flag.
                bundle.putExtra("type", "onlyWeather");
                bundle.putExtra("createSceneSourceType", createSceneSourceType);
                bundle.putExtra("panelType", panelType);
                bundle.putExtra("boundedPanel", isBoundedPanel);
                sceneActionService.qpppdqb(activity, bundle);
                break;
            case "ruleTrigger":
            case "ruleEnable":
                // Tasks are sorted by executor. Empty executors, and those not starting with
                // "rule", are dropped. "ruleTrigger" goes to manual, "ruleLightTrigger" goes to
                // light, and any other rule executor goes to smart. For example, tasks
                // ruleTrigger, ruleEnable and delay give one manual task, one smart task and no
                // light task.
                List<SceneTask> smartTask = new ArrayList();
                List<SceneTask> manualTask = new ArrayList();
                List<SceneTask> lightSceneTask = new ArrayList();
                if (auto != null) {
                    for (SceneTask data : auto) {
                        if (TextUtils.isEmpty(data.getActionExecutor()) || !data.getActionExecutor().startsWith("rule")) {
                            continue;
                        }
                        if (TextUtils.equals(data.getActionExecutor(), "ruleTrigger")) {
                            manualTask.add(data);
                        } else if (TextUtils.equals(data.getActionExecutor(), "ruleLightTrigger")) {
                            lightSceneTask.add(data);
                        } else {
                            smartTask.add(data);
                        }

                    }
                }
                // All three lists are sent even when empty, as happens with a null task list.
                bundle.putExtra("manualTask", (ArrayList)manualTask);
                bundle.putExtra("smartTask", (ArrayList)smartTask);
                bundle.putExtra("lightSceneTask", (ArrayList)lightSceneTask);
                sceneActionService.bdpdqbp(activity, bundle);
                break;
            case "appPushTrigger":
                // The cache must hold a current scene. Each of mobileVoiceSend, appPushTrigger and
                // smsSend found in its actions sets isChoosePhone, isChoosePush or isChooseSms to
                // true, and the flags for absent executors are left unset.
                List<SceneTask> actions = SceneCacheManager.getInstance().getCurrentScene().getActions();
                if (actions != null && !actions.isEmpty()) {
                    for (SceneTask sceneTask : actions) {
                        if (TextUtils.equals(sceneTask.getActionExecutor(), "mobileVoiceSend")) {
                            bundle.putExtra("isChoosePhone", true);
                        } else if (TextUtils.equals(sceneTask.getActionExecutor(), "appPushTrigger")) {
                            bundle.putExtra("isChoosePush", true);
                        } else if (TextUtils.equals(sceneTask.getActionExecutor(), "smsSend")) {
                            bundle.putExtra("isChooseSms", true);
                        }
                    }
                }
                // Only this branch sends isManual, under the name isCreate.
                bundle.putExtra("isCreate", isManual);
                sceneActionService.pbddddb(activity, bundle);
                break;
            case "delay":
                sceneActionService.pbbppqb(activity, bundle);
                break;
            default:
                break;

        }
    }
}
