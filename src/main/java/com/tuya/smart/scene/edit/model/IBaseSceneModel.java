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

    Map<String, SmartSceneBean> getCachedSceneBeans();

    String getSceneName();

    int getMatchType();

    boolean isRecommended();

    boolean isTopScene();

    boolean isSceneEnabled();

    boolean isSceneModified();

    boolean hasNonMatchingAction();

    boolean needsActionDiff();

    List<SceneCondition> getConditionList();

    List<SceneCondition> getDisplayConditions();

    /** The conditions of type 9 (group) whose entity is the given id. */
    List<SceneCondition> getConditionsByEntityId(String entityId);

    List<SceneTask> getTaskList();

    List<SceneTask> getDisplayTasks();

    List<SceneTask> getOriginalActions();

    /** Loads the scene (from the cache when forced, new or cached; otherwise its detail from the cloud). */
    void preloadSceneData(boolean forceReload);

    void refreshConditions();

    void refreshTasks();

    void setConditionType(int conditionType);

    void setSwitchState(boolean checked);

    void updateTask(SceneTask task, int position);

    void updateCondition(SceneCondition condition, int position);

    void saveNewScene(SmartSceneBean scene);

    void saveSceneChanges(SmartSceneBean scene);

    void saveRecommendedScene(SmartSceneBean scene);

    void deleteRecommendedScene();

    void removeScene();

    void enableScene(String sceneId);

    void disableScene(String sceneId);

    void deleteZigbeeScene(List<SceneTask> tasks);

    void applyZigbeeChanges(List<SceneTask> addList, List<SceneTask> removeList);

    /** Retries the failed ZigBee sub-device tasks; type is the validation event's count (40/60). */
    void handleZigbeeEvent(int type);

    void handleSubDeviceReady();

    void onDestroy();
}
