package com.tuya.smart.scene.edit.model;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import java.util.List;
import java.util.Map;

/**
 * Model of the scene edit screens: the scene being edited, its conditions and tasks, saving,
 * enabling, deleting and the checks for local (ZigBee) scenes.
 */
public interface IBaseSceneModel {
    SmartSceneBean getSceneBean();

    SmartSceneBean loadSceneBean();

    SmartSceneBean getOriginalScene();

    Map<String, SmartSceneBean> getCachedSceneBeans();

    String getSceneName();

    int getMatchType();

    boolean isRecommended();

    boolean isTopScene();

    boolean isSceneEnabled();

    boolean isSceneModified();

    boolean hasNonMatchingAction();

    boolean needsActionDiff();

    List<SceneCondition> getConditions();

    List<SceneCondition> getConditionList();

    List<SceneCondition> getDisplayConditions();

    List<SceneTask> getTasks();

    List<SceneTask> getTaskList();

    List<SceneTask> getSceneTasks();

    List<SceneTask> getDisplayTasks();

    List<SceneTask> getOriginalActions();

    void preloadSceneData();

    void refreshConditions();

    void refreshTasks();

    void setConditionType(int conditionType);

    void setSwitchState(boolean checked);

    void updateTask(SceneTask task, int position);

    void updateCondition(SceneCondition condition, int position);

    void saveScene(boolean smartCreate);

    void saveScene(SmartSceneBean scene);

    void saveNewScene(SmartSceneBean scene);

    void saveSceneChanges(SmartSceneBean scene);

    void saveRecommendedScene(SmartSceneBean scene);

    void deleteRecommendedScene();

    void removeScene();

    void enableScene(String sceneId);

    void disableScene(String sceneId);

    void deleteZigbeeScene(List<SceneTask> tasks);

    void applyZigbeeChanges(List<SceneTask> addList, List<SceneTask> removeList);

    void validateZigbeeActions(List<SceneTask> actions, List<SceneTask> removeList);

    void handleSubDeviceReady();

    void onDestroy();

    List<SceneTask> getActionList();
}
