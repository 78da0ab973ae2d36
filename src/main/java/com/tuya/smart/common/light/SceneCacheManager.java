package com.tuya.smart.common.light;

import android.text.TextUtils;

import com.tuya.sdk.scene.business.SmartSceneBusiness;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneIdBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide cache of the current home's smart scenes: the scene list loaded from the cloud
 * (split into tap-to-run scenes and automations), a map by scene id, the collected scenes, the ids
 * shown on the home page, and the scene being created or edited ("current scene") whose
 * conditions and actions the condition/action screens write.
 *
 * <p>Conditions and actions are addressed by the scene id the screens were opened with (an empty
 * or null id means the current scene, which has no id while it is being created) and by a temp id:
 * the index in the current scene's list, or -1 to append.
 */
public class SceneCacheManager {

    private static final SceneCacheManager INSTANCE = new SceneCacheManager();

    private final Map<String, SmartSceneBean> sceneMap = new LinkedHashMap<>();
    private final List<SmartSceneBean> scenes = new ArrayList<>();
    private final List<SmartSceneBean> manualScenes = new ArrayList<>();
    private final List<SmartSceneBean> smartScenes = new ArrayList<>();
    private final List<SmartSceneBean> collectedScenes = new ArrayList<>();
    private final ArrayList<String> appearanceIds = new ArrayList<>();
    private final Map<String, SceneIdBean> meshSceneMap = new HashMap<>();
    private final Map<String, String> uiInfoMap = new HashMap<>();
    private SmartSceneBean currentScene;
    private boolean loaded;
    private long loadedHomeId;
    /** Scene-list requests made, and the newest of them whose answer the cache holds (answers may overtake each other). */
    private long requested;
    private long applied;

    public static SceneCacheManager getInstance() {
        return INSTANCE;
    }

    // ---- the scene list ----

    /** Loads the current home's scenes from the cloud and replaces the cached list. */
    public void requestScenes(final SceneCacheDataManager.SceneDataRequestListener listener) {
        final long homeId = LightSceneHelper.getCurrentFamilyId();
        final long request;
        synchronized (this) {
            request = ++requested;
        }
        new SmartSceneBusiness().getSceneList(homeId, new com.tuya.smart.android.network.Business.ResultListener<ArrayList<SceneBean>>() {
            @Override
            public void onSuccess(BusinessResponse response, ArrayList<SceneBean> result, String apiName) {
                List<SmartSceneBean> list = new ArrayList<>();
                if (result != null) {
                    for (SceneBean bean : result) {
                        list.add(new SmartSceneBean(bean));
                    }
                }
                synchronized (SceneCacheManager.this) {
                    // an older request's late answer leaves the newer list in place, and its listener hears that
                    if (request > applied) {
                        applied = request;
                        setScenes(list);
                        loaded = true;
                        loadedHomeId = homeId;
                    }
                }
                if (listener != null) {
                    listener.onSuccess(getCachedSceneList(), getCachedSmartSceneList());
                }
            }

            @Override
            public void onFailure(BusinessResponse response, ArrayList<SceneBean> result, String apiName) {
                if (listener != null) {
                    listener.onError(response != null ? response.getErrorCode() : null,
                            response != null ? response.getErrorMsg() : null);
                }
            }
        });
    }

    /** Answers from the cache when it holds the current home's list, else loads it. */
    public void loadCachedScenes(SceneCacheDataManager.SceneDataRequestListener listener) {
        if (isCacheValid()) {
            if (listener != null) {
                listener.onSuccess(getCachedSceneList(), getCachedSmartSceneList());
            }
            return;
        }
        requestScenes(listener);
    }

    /** Answers with the cached scene of this id; loads the list once when it is not cached. */
    public void requestSceneDetail(final String sceneId, final SceneCacheDataManager.SceneDataDetailRequestListener listener) {
        SmartSceneBean bean = getSceneById(sceneId);
        if (bean != null) {
            if (listener != null) {
                listener.onSuccess(bean);
            }
            return;
        }
        requestScenes(new SceneCacheDataManager.SceneDataRequestListener() {
            @Override
            public void onSuccess(List<SmartSceneBean> manual, List<SmartSceneBean> smart) {
                SmartSceneBean found = getSceneById(sceneId);
                if (listener == null) {
                    return;
                }
                if (found != null) {
                    listener.onSuccess(found);
                } else {
                    listener.onError(null, "scene not found: " + sceneId);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onError(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Reports the ids of the scenes shown on the home page (the scenes set on top), loading the
     * list first when the cache does not hold it. A null listener only refreshes the cache.
     */
    public void requestAppearance(final SceneCacheDataManager.SceneAppearanceListener listener) {
        loadCachedScenes(new SceneCacheDataManager.SceneDataRequestListener() {
            @Override
            public void onSuccess(List<SmartSceneBean> manual, List<SmartSceneBean> smart) {
                ArrayList<String> ids = new ArrayList<>();
                synchronized (SceneCacheManager.this) {
                    for (SmartSceneBean bean : scenes) {
                        if (bean.isTop()) {
                            ids.add(bean.getId());
                        }
                    }
                    appearanceIds.clear();
                    appearanceIds.addAll(ids);
                }
                if (listener != null) {
                    listener.onSuccess(ids);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onError(errorCode, errorMsg);
                }
            }
        });
    }

    /** True when the cache holds a loaded list of the current home. */
    public synchronized boolean isCacheValid() {
        return loaded && loadedHomeId == LightSceneHelper.getCurrentFamilyId();
    }

    /** Forgets everything (used when the current home changes). */
    public synchronized void clearCache() {
        sceneMap.clear();
        scenes.clear();
        manualScenes.clear();
        smartScenes.clear();
        collectedScenes.clear();
        appearanceIds.clear();
        meshSceneMap.clear();
        uiInfoMap.clear();
        currentScene = null;
        loaded = false;
        loadedHomeId = 0;
    }

    private synchronized void setScenes(List<SmartSceneBean> list) {
        sceneMap.clear();
        scenes.clear();
        manualScenes.clear();
        smartScenes.clear();
        for (SmartSceneBean bean : list) {
            addToLists(bean);
        }
    }

    private void addToLists(SmartSceneBean bean) {
        if (bean.getId() != null) {
            sceneMap.put(bean.getId(), bean);
        }
        scenes.add(bean);
        if (isManual(bean)) {
            manualScenes.add(bean);
        } else {
            smartScenes.add(bean);
        }
    }

    /** A scene without conditions, or with only the tap-to-run placeholder (type 99), is manual. */
    private static boolean isManual(SmartSceneBean bean) {
        List<SceneCondition> conditions = bean.getConditions();
        return conditions == null || conditions.isEmpty()
                || (conditions.size() == 1 && conditions.get(0) != null && conditions.get(0).getEntityType() == 99);
    }

    /** All cached scenes (the live list; callers change their enabled flag in place). */
    public synchronized List<SmartSceneBean> getScenes() {
        return scenes;
    }

    /** A copy of the cached tap-to-run scenes. */
    public synchronized List<SmartSceneBean> getCachedSceneList() {
        return new ArrayList<>(manualScenes);
    }

    /** A copy of the cached automations. */
    public synchronized List<SmartSceneBean> getCachedSmartSceneList() {
        return new ArrayList<>(smartScenes);
    }

    /** The live map of cached scenes by id. */
    public synchronized Map<String, SmartSceneBean> getSceneMap() {
        return sceneMap;
    }

    /**
     * Whether another cached scene (not the one being edited) already has this name; names are
     * compared trimmed.
     */
    public synchronized boolean isDuplicateName(String name) {
        if (name == null) {
            return false;
        }
        String wanted = name.trim();
        String currentId = currentScene == null ? null : currentScene.getId();
        for (SmartSceneBean bean : sceneMap.values()) {
            if (bean == null || bean.getName() == null) {
                continue;
            }
            if (currentId != null && currentId.equals(bean.getId())) {
                continue;
            }
            if (wanted.equals(bean.getName().trim())) {
                return true;
            }
        }
        return false;
    }

    public synchronized SmartSceneBean getSceneById(String sceneId) {
        if (sceneId == null) {
            return null;
        }
        return sceneMap.get(sceneId);
    }

    /** Stores a created or edited scene, replacing the cached one with the same id. */
    public synchronized void saveScene(SmartSceneBean bean) {
        if (bean == null) {
            return;
        }
        SmartSceneBean old = bean.getId() != null ? sceneMap.get(bean.getId()) : null;
        if (old != null) {
            replaceIn(scenes, old, bean);
            manualScenes.remove(old);
            smartScenes.remove(old);
            sceneMap.put(bean.getId(), bean);
            if (isManual(bean)) {
                manualScenes.add(bean);
            } else {
                smartScenes.add(bean);
            }
        } else {
            addToLists(bean);
        }
    }

    private static void replaceIn(List<SmartSceneBean> list, SmartSceneBean old, SmartSceneBean bean) {
        int index = list.indexOf(old);
        if (index >= 0) {
            list.set(index, bean);
        } else {
            list.add(bean);
        }
    }

    public synchronized void removeScene(String sceneId) {
        SmartSceneBean old = sceneId != null ? sceneMap.remove(sceneId) : null;
        if (old != null) {
            scenes.remove(old);
            manualScenes.remove(old);
            smartScenes.remove(old);
        }
        collectedScenes.removeIf(bean -> TextUtils.equals(bean.getId(), sceneId));
        appearanceIds.remove(sceneId);
    }

    public synchronized void setCollectedScenes(List<SmartSceneBean> list) {
        collectedScenes.clear();
        if (list != null) {
            collectedScenes.addAll(list);
        }
    }

    public synchronized List<SmartSceneBean> getCollectedScenes() {
        return new ArrayList<>(collectedScenes);
    }

    /** The ids of the scenes shown on the home page, as last loaded by requestAppearance. */
    public synchronized List<String> getSceneIds() {
        return new ArrayList<>(appearanceIds);
    }

    /** Gateway scene ids by mesh id, used to fill zigbee sub-device actions. */
    public synchronized Map<String, SceneIdBean> getMeshSceneMap() {
        return meshSceneMap;
    }

    /** Keeps the panel UI info of a device chosen for a condition or action. */
    public synchronized void saveUiInfo(String devId, String uiInfo) {
        uiInfoMap.put(devId, uiInfo);
    }

    public synchronized String getUiInfo(String devId) {
        return uiInfoMap.get(devId);
    }

    // ---- the scene being created or edited ----

    public synchronized SmartSceneBean getCurrentScene() {
        return currentScene;
    }

    public synchronized void setCurrentScene(SmartSceneBean scene) {
        currentScene = scene;
    }

    /** The current scene when sceneId is empty or names it; else null. */
    private SmartSceneBean sceneFor(String sceneId) {
        if (currentScene == null) {
            return null;
        }
        if (TextUtils.isEmpty(sceneId) || TextUtils.equals(sceneId, currentScene.getId())) {
            return currentScene;
        }
        return null;
    }

    /** Adds (tempId -1 or out of range) or replaces (tempId = index) a condition of the scene. */
    public synchronized void putCondition(String sceneId, SceneCondition condition, int tempId) {
        SmartSceneBean scene = sceneFor(sceneId);
        if (scene == null || condition == null) {
            return;
        }
        List<SceneCondition> conditions = scene.getConditions() == null ? new ArrayList<>() : new ArrayList<>(scene.getConditions());
        // The tap-to-run placeholder gives way to a real condition.
        if (condition.getEntityType() != 99) {
            conditions.removeIf(c -> c != null && c.getEntityType() == 99);
        }
        if (tempId >= 0 && tempId < conditions.size()) {
            conditions.set(tempId, condition);
        } else {
            conditions.add(condition);
        }
        scene.setConditions(conditions);
    }

    public synchronized void removeCondition(String sceneId, int tempId) {
        SmartSceneBean scene = sceneFor(sceneId);
        if (scene == null || scene.getConditions() == null) {
            return;
        }
        if (tempId >= 0 && tempId < scene.getConditions().size()) {
            List<SceneCondition> conditions = new ArrayList<>(scene.getConditions());
            conditions.remove(tempId);
            scene.setConditions(conditions);
        }
    }

    /** Adds (tempId -1 or out of range) or replaces (tempId = index) an action of the scene. */
    public synchronized void saveTask(String sceneId, SceneTask task, int tempId) {
        SmartSceneBean scene = sceneFor(sceneId);
        if (scene == null || task == null) {
            return;
        }
        List<SceneTask> actions = scene.getActions() == null ? new ArrayList<>() : new ArrayList<>(scene.getActions());
        if (tempId >= 0 && tempId < actions.size()) {
            actions.set(tempId, task);
        } else {
            actions.add(task);
        }
        scene.setActions(actions);
    }

    public void saveTask(String sceneId, SceneTask task) {
        saveTask(sceneId, task, -1);
    }

    /**
     * Adds chosen scene-type actions (kind 2 tap-to-run scenes, 3 automations, 4 lighting scenes).
     * An action already in the list for the same entity and executor is replaced, not doubled.
     */
    public synchronized void saveTasks(String sceneId, List<SceneTask> tasks, int kind) {
        SmartSceneBean scene = sceneFor(sceneId);
        if (scene == null || tasks == null) {
            return;
        }
        List<SceneTask> actions = scene.getActions() == null ? new ArrayList<>() : new ArrayList<>(scene.getActions());
        for (SceneTask task : tasks) {
            int index = -1;
            for (int i = 0; i < actions.size(); i++) {
                SceneTask old = actions.get(i);
                if (TextUtils.equals(old.getEntityId(), task.getEntityId())
                        && TextUtils.equals(old.getActionExecutor(), task.getActionExecutor())) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                actions.set(index, task);
            } else {
                actions.add(task);
            }
        }
        scene.setActions(actions);
    }

    public synchronized void removeAction(String sceneId, int index) {
        SmartSceneBean scene = sceneFor(sceneId);
        if (scene == null || scene.getActions() == null) {
            return;
        }
        if (index >= 0 && index < scene.getActions().size()) {
            List<SceneTask> actions = new ArrayList<>(scene.getActions());
            actions.remove(index);
            scene.setActions(actions);
        }
    }
}
