/*
 * Holds the scene under edit and runs its remote operations through TuyaHomeSdk: create, modify,
 * delete, enable and disable, recommended-scene save and remove, and Zigbee local-scene setup.
 * Every async callback reports through resultSuccess or resultError with a numeric code pair, for
 * example 1102/1103 for a save and 1104/1105 for a delete. The condition and task readers work on
 * SceneCacheManager's current scene, which preloadSceneData installs, so preloadSceneData has to
 * run before them. Scenes with no conditions get a placeholder condition of entity type 99 on
 * load, and each save path strips it again. The Zigbee methods share successTasks and failedTasks,
 * rebuild them in each callback and report both in a result map.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaZigBeeConfigLocalSceneCallback;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneIdBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.scene.edit.model.IBaseSceneModel;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.statapi.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply loadSceneBean and getCachedSceneBeans. The constructor calls both, so they run
 * before the subclass's own field initializers and constructor body.
 */
public abstract class SceneEditModel2 extends BaseModel implements IBaseSceneModel {
    public SceneBusiness sceneEditor;

    /**
     * Set from loadSceneBean in the constructor, then replaced by preloadSceneData and after a
     * successful modify. isTopScene, getMatchType, setSwitchState and similar methods dereference
     * it directly, so it must be non-null when they are called. Only isSceneEnabled checks it for
     * null.
     */
    public SmartSceneBean sceneBean;
    /**
     * Set to true by saveSceneChanges, updateCondition, refreshConditions and updateTask, and
     * never reset to false in this class. isSceneModified reports it.
     */
    public boolean modified = false;
    /**
     * Set by refreshTasks, which updateTask also calls, and read by needsActionDiff.
     */
    public boolean actionsChanged = false;

    //配置成功列表；
    public List<SceneTask> successTasks = new ArrayList<>();
    //配置失败列表；
    public List<SceneTask> failedTasks = new ArrayList<>();;
    /**
     * Looked up by class name in the service registry and may be null, so saveNewScene checks it
     * before reporting.
     */
    public StatService statService = (StatService) ServiceLocator3.getServiceRegistry().getService(StatService.class.getName());

    /**
     * Returned by getOriginalActions. In applyZigbeeChanges the parameter with the same name hides
     * this field, so that method does not touch it.
     */
    public List<SceneTask> pendingTasks =new ArrayList<>();


    /**
     * Its result becomes the initial sceneBean.
     */
    public abstract SmartSceneBean loadSceneBean();

    /**
     * The constructor calls this and discards the returned map.
     */
    public abstract Map<String, SmartSceneBean> getCachedSceneBeans();

    // Scenes without conditions get a placeholder condition of entity type 99
    public final void addPlaceholderCondition(SmartSceneBean sceneBean0) {
        // A null list and an empty list both count as missing. A non-empty list is left untouched,
        // so a second call adds no second placeholder.
        boolean needCondition = sceneBean0.getConditions() == null || sceneBean0.getConditions().isEmpty();
        if (!needCondition) {
            return;
        }
        List<SceneCondition> conditionList = new ArrayList<>();
        SceneCondition condition = new SceneCondition();
        // The three save methods look for this entity type 99 to detect the placeholder and strip
        // it before sending.
        condition.setEntityType(99);
        conditionList.add(condition);
        sceneBean0.setConditions(conditionList);
    }

    public SceneEditModel2(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        new ArrayList<>();
        sceneBean = loadSceneBean();
        getCachedSceneBeans();
        sceneEditor = new SceneBusiness();
    }

    public void setSceneBean(SmartSceneBean sceneBean) {
        this.sceneBean = sceneBean;
    }

    @Override
    public SmartSceneBean getSceneBean() {
        return sceneBean;
    }

    @Override
    public void removeScene() {
        // On success, the scene is removed from the cache first and then 1104 is reported with the
        // bean. Failures report 1105.
        TuyaHomeSdk.newSceneInstance(sceneBean.getId()).deleteScene(new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1105, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                SceneCacheManager.getInstance().removeScene(sceneBean.getId());
                resultSuccess(1104, sceneBean);
            }
        });
    }

    @Override
    public void preloadSceneData(boolean forceReload) {
        final SmartSceneBean remoteSceneBean = getSceneBean();
        if (remoteSceneBean == null) {
            return;
        }
        // Three cases skip the network fetch: a forced reload, a scene with no id yet (not saved),
        // or a bean already marked cached. A new scene with an empty id therefore goes straight to
        // the cache.
        if (forceReload || TextUtils.isEmpty(remoteSceneBean.getId()) || remoteSceneBean.isCached()) {
            addPlaceholderCondition(remoteSceneBean);
            SceneCacheManager.getInstance().setCurrentScene(remoteSceneBean);
            // Reads the scene back from the cache, so sceneBean refers to whatever the cache now
            // holds as the current scene.
            setSceneBean(SceneCacheManager.getInstance().getCurrentScene());
            resultSuccess(1131, null);
            return;
        }
        // Otherwise the full detail is fetched by id, and the fetched bean goes through the same
        // placeholder and cache steps before 1131 is reported.
        SceneCacheManager.getInstance().requestSceneDetail(remoteSceneBean.getId(), new SceneCacheDataManager.SceneDataDetailRequestListener() {
            @Override
            public void onSuccess(SmartSceneBean sceneBean) {
                addPlaceholderCondition(sceneBean);
                SceneCacheManager.getInstance().setCurrentScene(sceneBean);
                setSceneBean(SceneCacheManager.getInstance().getCurrentScene());
                resultSuccess(1131, null);
            }

            @Override
            public void onError(String code, String error) {
                resultError(1132, code, error);
            }
        });
    }

    @Override
    public void saveNewScene(SmartSceneBean sceneBean) {
        // Only a list of exactly one condition of type 99 counts as the placeholder. For example,
        // [type 99] becomes null conditions and the scene is forced enabled, while [type 99, type
        // 1] is sent unchanged.
        boolean customCreate = sceneBean.getConditions() != null && sceneBean.getConditions().size() == 1 && sceneBean.getConditions().get(0).getEntityType() == 99;
        if (customCreate) {
            sceneBean.setConditions(null);
            sceneBean.setEnabled(true);       }
        // The scene is created under the current family id, with each field passed separately
        // rather than as a bean.
        TuyaHomeSdk.getSceneManagerInstance().createScene(LightSceneHelper.getCurrentFamilyId(), sceneBean.getName(), sceneBean.isTop(), sceneBean.getBackground(), sceneBean.getCoverColor(), sceneBean.getCoverIcon(), sceneBean.getConditions(), sceneBean.getActions(), sceneBean.getPreConditions(), sceneBean.getMatchType(), new ITuyaResultCallback<SceneBean>() {
            @Override
            public void onSuccess(SceneBean bean) {
                // The cache stores the bean returned by the server, with the id it assigned.
                SceneCacheManager.getInstance().saveScene(new SmartSceneBean(bean));
                resultSuccess(1102, bean);
                if (statService != null) {
                    // Reported only after a successful create, and only when the stat service was
                    // found.
                    statService.reportEvent("3dc882b1117ac292453db90538944c24");
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1103, errorCode, errorMessage);
            }
        });
    }


    @Override
    public void handleSubDeviceReady() {

        // Asks for every condition type available in the family, passing the Fahrenheit setting
        // from TempUnitUtils and an empty string.
        TuyaHomeSdk.getSceneManagerInstance().getConditionListAll(LightSceneHelper.getCurrentFamilyId(), TempUnitUtils.isFahrenheit(), "", new ITuyaResultCallback<List<ConditionListBean>>() {
            @Override
            public void onSuccess(List<ConditionListBean> result) {
                boolean existFaceTypeCondition = false;
                boolean existOutMotionTypeConditionid=false;
                if (result != null) {
                    for (ConditionListBean bean : result) {
                        // Entity type 9 sets the face-detect flag and type 11 the door flag. Both
                        // flags go into a map reported with 1120, and both stay false when the
                        // result is null.
                        if (bean.getEntityType() == 9) {
                            existFaceTypeCondition = true;
                        } else if (bean.getEntityType() == 11) {
                            existOutMotionTypeConditionid = true;
                        }
                    }
                }
                Map<String, Boolean> extra = new HashMap<>();
                extra.put("extra_exist_faceDetect", existFaceTypeCondition);
                extra.put("extra_exist_doorreconition",existOutMotionTypeConditionid);
                resultSuccess(1120, extra);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });

    }

    @Override
    public void saveSceneChanges(SmartSceneBean sceneBean) {
        // Strips the placeholder the same way saveNewScene does, but does not force the scene
        // enabled.
        boolean customCreate = sceneBean.getConditions() != null && sceneBean.getConditions().size() == 1 && sceneBean.getConditions().get(0).getEntityType() == 99;
        if (customCreate) {
            sceneBean.setConditions(null);
        }
        // Copies the fields one by one into an SDK SceneBean, including disableTime, which
        // saveRecommendedScene does not copy.
        SceneBean newBean = new SceneBean();
        newBean.setActions(sceneBean.getActions());
        newBean.setBackground(sceneBean.getBackground());
        newBean.setCode(sceneBean.getCode());
        newBean.setConditions(sceneBean.getConditions());
        newBean.setEnabled(sceneBean.isEnabled());
        newBean.setStickyOnTop(sceneBean.isTop());
        newBean.setId(sceneBean.getId());
        newBean.setName(sceneBean.getName());
        newBean.setMatchType(sceneBean.getMatchType());
        newBean.setBoundForPanel(sceneBean.isBoundForPanel());
        newBean.setPreConditions(sceneBean.getPreConditions());
        newBean.setNewLocalScene(sceneBean.isNewLocalScene());
        newBean.setLocalLinkage(sceneBean.isLocalLinkage());
        newBean.setStickyOnTop(sceneBean.isTop());
        newBean.setCoverIcon(sceneBean.getCoverIcon());
        newBean.setDisplayColor(sceneBean.getCoverColor());
        newBean.setDisableTime(sceneBean.getDisableTime());
        // Set before the request is sent, so it stays true even when the modify fails.
        modified = true;
        TuyaHomeSdk.newSceneInstance(newBean.getId()).modifyScene(newBean, new ITuyaResultCallback<SceneBean>() {
            @Override
            public void onSuccess(SceneBean result) {
                // The server's result is wrapped, cached, reported with 1106 and then becomes this
                // model's sceneBean.
                SmartSceneBean smartSceneBean = new SmartSceneBean(result);
                SceneCacheManager.getInstance().saveScene(smartSceneBean);
                resultSuccess(1106, smartSceneBean);
                SceneEditModel2.this.sceneBean = smartSceneBean;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1107, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void saveRecommendedScene(SmartSceneBean smartSceneBean) {
        // Applies the same placeholder check as the other save paths, without changing the enabled
        // flag.
        boolean customCreate = smartSceneBean.getConditions() != null && smartSceneBean.getConditions().size() == 1 && smartSceneBean.getConditions().get(0).getEntityType() == 99;
        if (customCreate) {
            smartSceneBean.setConditions(null);
        }
        SceneBean newBean = new SceneBean();
        newBean.setActions(smartSceneBean.getActions());
        newBean.setBackground(smartSceneBean.getBackground());
        newBean.setCode(smartSceneBean.getCode());
        newBean.setConditions(smartSceneBean.getConditions());
        newBean.setEnabled(smartSceneBean.isEnabled());
        newBean.setStickyOnTop(smartSceneBean.isTop());
        newBean.setId(smartSceneBean.getId());
        newBean.setName(smartSceneBean.getName());
        newBean.setMatchType(smartSceneBean.getMatchType());
        newBean.setBoundForPanel(smartSceneBean.isBoundForPanel());
        newBean.setPreConditions(smartSceneBean.getPreConditions());
        newBean.setNewLocalScene(smartSceneBean.isNewLocalScene());
        newBean.setLocalLinkage(smartSceneBean.isLocalLinkage());
        newBean.setStickyOnTop(smartSceneBean.isTop());
        newBean.setDisplayColor(smartSceneBean.getCoverColor());
        newBean.setCoverIcon(smartSceneBean.getCoverIcon());

        // The id goes through Long.parseLong, so a non-numeric or null id throws before any
        // request is sent.
        TuyaHomeSdk.getSceneManagerInstance().recommendSceneSave(LightSceneHelper.getCurrentFamilyId(), Long.parseLong(newBean.getId()), newBean, new IResultCallback() {
            @Override
            public void onSuccess() {
                // Reports the locally built bean, not a server copy, with the same 1102/1103 codes
                // that saveNewScene uses.
                resultSuccess(1102, newBean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1103, errorCode, errorMessage);
            }
        });
        SceneBusiness editor = new SceneBusiness();
    }

    @Override
    public void updateCondition(SceneCondition smartSceneCondition, int childLevel) {
        // Marks the scene modified, then removes the condition at index childLevel from the
        // current scene. An out-of-range index leaves the list unchanged but still marks it
        // modified.
        modified = true;
        List<SceneCondition> conditions = SceneCacheManager.getInstance().getCurrentScene().getConditions();
        if (conditions != null && conditions.size() > childLevel) {
            conditions.remove(childLevel);
        }
    }

    @Override
    public List<SceneCondition> getConditionList() {
        // When the scene has no list, a new empty list is returned but not stored back, so adding
        // to it does not change the scene.
        List<SceneCondition> conditions = SceneCacheManager.getInstance().getCurrentScene().getConditions();
        if (conditions == null) {
            conditions = new ArrayList<>();
        }
        return conditions;
    }

    @Override
    public List<SceneCondition> getDisplayConditions() {
        return getConditionList();
    }

    @Override
    public List<SceneTask> getDisplayTasks() {
        return getTaskList();
    }

    @Override
    public List<SceneTask> getOriginalActions() {
        // Returns the field as it stands; nothing in this class fills it.
        return pendingTasks;
    }

    @Override
    public boolean isSceneModified() {
        return modified;
    }

    @Override
    public void refreshConditions() {
        modified = true;
    }

    @Override
    public boolean needsActionDiff() {
        return actionsChanged;
    }

    @Override
    public void refreshTasks() {
        actionsChanged = true;
    }

    @Override
    public boolean isTopScene() {
        // This method and the getters and setters below read or change only the local sceneBean
        // and send no request.
        return sceneBean.isTop();
    }

    @Override
    public void setSwitchState(boolean isStickyOnTop) {
        sceneBean.setTop(isStickyOnTop);
    }

    @Override
    public int getMatchType() {
        return sceneBean.getMatchType();
    }

    @Override
    public void setConditionType(int matchType) {
        sceneBean.setMatchType(matchType);
    }

    @Override
    public List<SceneTask> getTaskList() {
        // Uses the same rule as getConditionList: a missing action list yields a detached empty
        // list.
        List<SceneTask> actions = SceneCacheManager.getInstance().getCurrentScene().getActions();
        if (actions != null) {
            return actions;
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public void deleteRecommendedScene() {
        // Parses the id as a long and passes null as the third argument. Unlike removeScene, it
        // leaves the cache alone.
        TuyaHomeSdk.getSceneManagerInstance().recommendSceneRemove(LightSceneHelper.getCurrentFamilyId(), Long.parseLong(sceneBean.getId()), null, new IResultCallback() {
            @Override
            public void onSuccess() {
                resultSuccess(1104, sceneBean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1105, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void disableScene(String sceneId) {
        // Enable and disable share codes 1121 and 1122, and success carries the scene id. The 909
        // event is posted on both outcomes.
        TuyaHomeSdk.newSceneInstance(sceneId).disableScene(sceneId, new IResultCallback() {
            @Override
            public void onSuccess() {
                EventPoster.postCode909Event();
                resultSuccess(1121, sceneId);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                EventPoster.postCode909Event();
                resultError(1122, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void enableScene(String sceneId) {
        TuyaHomeSdk.newSceneInstance(sceneId).enableScene(sceneId, new IResultCallback() {
            @Override
            public void onSuccess() {
                EventPoster.postCode909Event();
                resultSuccess(1121, sceneId);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                EventPoster.postCode909Event();
                resultError(1122, errorCode, errorMessage);
            }
        });
    }

    @Override
    public List<SceneCondition> getConditionsByEntityId(String groupId){
        List<SceneCondition> groupList=new ArrayList<>();
        List<SceneCondition> conditions = SceneCacheManager.getInstance().getCurrentScene().getConditions();
        if (conditions != null) {
            for (SceneCondition condition:conditions) {
                if(condition.getEntityType()==9&&condition.getEntityId().equals(groupId)){
                    groupList.add(condition);
                }
            }
        }
        return groupList;
    }
    @Override
    public void handleZigbeeEvent(final int type) {
        // Retries a copy of failedTasks, so the retry call never iterates the list that the
        // callback later edits.
        List<SceneTask> retryTask = new ArrayList<>();
        retryTask.addAll(failedTasks);
        ZigBeeLocalSceneManager.getInstance().retrySendCommandTask(retryTask, new ITuyaZigBeeConfigLocalSceneCallback() {
            @Override
            public void onLocalSceneConfigSuccess(List<SceneTask> deviceConfigActions, Map<String, Integer> errorMap) {
                // Newly configured tasks are added to successTasks once each, using equals for the
                // check, and are then dropped from failedTasks. For example, failed [A, B] with B
                // configured gives success plus B and failed [A].
                for (SceneTask deviceAction : deviceConfigActions) {
                    if (!successTasks.contains(deviceAction)) {
                        successTasks.add(deviceAction);
                    } else {
                        continue;
                    }
                }
                failedTasks.removeAll(deviceConfigActions);
                Map resultMap = new HashMap();
                resultMap.put("sucTasks", successTasks);
                resultMap.put("failTasks", failedTasks);
                resultMap.put("errorCode", errorMap);
                // Type 60 reports 1111. Any other type reports 1109, with the same map shape.
                if (type == 60) {
                    resultSuccess(1111, resultMap);

                } else {
                    resultSuccess(1109, resultMap);
                }
            }
        });
    }


    @Override
    public void applyZigbeeChanges(List<SceneTask> pendingTasks, List<SceneTask> retryTasks) {
        // Copies both lists before handing them to the manager, so its internal lists are separate
        // from the caller's.
        List<SceneTask> actionN = new ArrayList<>();
        actionN.addAll(pendingTasks);
        List<SceneTask> actionP = new ArrayList<>();
        actionP.addAll(retryTasks);
        ZigBeeLocalSceneManager.init(actionN, actionP);
        ZigBeeLocalSceneManager.getInstance().startConfigLocalScene(new ITuyaZigBeeConfigLocalSceneCallback() {
            @Override
            public void onLocalSceneConfigSuccess(List<SceneTask> deviceConfigActions, Map<String, Integer> errorMap) {
                Map resultMap = new HashMap();

                // Changes the caller's lists. pendingTasks keeps only unconfigured tasks, which
                // become failedTasks, and retry tasks are removed from the configured set. For
                // example, pending [A, B], retry [C] and configured [A, C] give success [A] and
                // failed [B].
                pendingTasks.removeAll(deviceConfigActions);
                deviceConfigActions.removeAll(retryTasks);

                successTasks.clear();
                failedTasks.clear();
                successTasks.addAll(deviceConfigActions);
                failedTasks.addAll(pendingTasks);

                // Take the gateway scene id from the configured tasks
                String providerGwId = "";
                String providerGid = "";
                String providerSid = "";
                // The last configured task with a non-empty gwId that is not the text "null"
                // supplies the gateway, group and scene ids.
                for (SceneTask task : deviceConfigActions) {
                    Map<String, Object> extraProperty = task.getExtraProperty();
                    if (extraProperty != null) {
                        String gwId = (String) extraProperty.get("gwId");
                        if (!TextUtils.isEmpty(gwId) && !TextUtils.equals(gwId, "null")) {
                            providerGwId = gwId;
                            providerGid = (String) extraProperty.get("gid");
                            providerSid = (String) extraProperty.get("sid");
                        }
                    }
                }

                // Tasks without a valid scene id get the gateway scene id
                for (SceneTask task : deviceConfigActions) {
                    // A scene id is valid only when gwId, gid and sid are all non-empty and gwId
                    // is not the text "null".
                    boolean hasValidSceneId = task.getSceneIdBean() != null
                            && !TextUtils.isEmpty(task.getSceneIdBean().getGwId())
                            && !TextUtils.isEmpty(task.getSceneIdBean().getGid())
                            && !TextUtils.isEmpty(task.getSceneIdBean().getSid())
                            && !TextUtils.equals(task.getSceneIdBean().getGwId(), "null");
                    if (hasValidSceneId) {
                        continue;
                    }
                    // Without a usable gateway id, tasks that lack a valid scene id are left as
                    // they are.
                    if (TextUtils.isEmpty(providerGwId)) {
                        continue;
                    }
                    SceneIdBean sceneIdBean = new SceneIdBean();
                    sceneIdBean.setGwId(providerGwId);
                    sceneIdBean.setGid(providerGid);
                    sceneIdBean.setSid(providerSid);
                    task.setSceneId(sceneIdBean);
                }
                resultMap.put("sucTasks", successTasks);
                resultMap.put("failTasks", failedTasks);
                resultMap.put("errorCode", errorMap);
                // 1112 means nothing succeeded, failed or errored. Any other outcome reports 1108
                // with the same map.
                if (successTasks.isEmpty() && failedTasks.isEmpty() && errorMap.isEmpty()) {
                    resultSuccess(1112, resultMap);
                } else {
                    resultSuccess(1108, resultMap);
                }
            }
        });
    }

    @Override
    public void deleteZigbeeScene(final List<SceneTask> actions) {
        // Removal passes an empty first list and the tasks as the second list, mirroring how retry
        // tasks are passed in applyZigbeeChanges.
        List<SceneTask> actionP = new ArrayList<>();
        actionP.addAll(actions);
        ZigBeeLocalSceneManager.init(new ArrayList<SceneTask>(), actionP);
        ZigBeeLocalSceneManager.getInstance().startConfigLocalScene(new ITuyaZigBeeConfigLocalSceneCallback() {
            @Override
            public void onLocalSceneConfigSuccess(List<SceneTask> deviceAction, Map<String, Integer> errorMap) {
                Map resultMap = new HashMap();
                // Changes the caller's list, so afterwards it holds only tasks the manager did not
                // handle. Those become failedTasks, reported with 1110 and no error map.
                actions.removeAll(deviceAction);
                successTasks.clear();
                failedTasks.clear();
                successTasks.addAll(deviceAction);
                failedTasks.addAll(actions);
                resultMap.put("sucTasks", successTasks);
                resultMap.put("failTasks", failedTasks);
                resultSuccess(1110, resultMap);
            }
        });
    }



    @Override
    public void onDestroy() {
        // Releases the editor and the shared Zigbee manager instance.
        sceneEditor.onDestroy();
        ZigBeeLocalSceneManager.release();
    }



    @Override
    public void updateTask(SceneTask sceneTask, final int childLevel) {
        // Sets both change flags, then removes the action at index childLevel from the cached
        // scene with this scene's id.
        refreshTasks();
        modified = true;
        SceneCacheManager.getInstance().removeAction(sceneBean.getId(), childLevel);
    }
    @Override
    public boolean isRecommended() {
        // Always false in this class.
        return false;
    }

    @Override
    public boolean isSceneEnabled() {
        return sceneBean != null && sceneBean.isEnabled();
    }

    @Override
    public String getSceneName() {
        // A null name is reported as an empty string.
        return sceneBean.getName() == null ? "" : sceneBean.getName();
    }
}
