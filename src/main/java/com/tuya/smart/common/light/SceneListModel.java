/*
 * Backs a scene list screen by asking SceneCacheManager, the home SDK and SceneBusiness for scene
 * data. Most outcomes are reported through resultSuccess or resultError with an action code from
 * 3000 to 3008. Loading by family needs sortScenes first, which registers familyGetter with the
 * family service. When that service reports the current family, the getter loads its home details
 * if needed and then its scenes. Enabling or disabling a scene goes to the server first and
 * updates the cached scene only on success. onDestroy unregisters the getter and destroys the
 * SceneBusiness.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.common.utils.TuyaCache;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SceneNumLimitBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.scene_list_ui.listener.ISceneNormalListModel;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneListModel extends BaseModel implements ISceneNormalListModel {
    public Map<String, SmartSceneBean> sceneMap = new HashMap<>();
    /**
     * Created in the constructor and registered by sortScenes. onDestroy can only unregister it if
     * sortScenes found a family service.
     */
    public OnCurrentFamilyGetter familyGetter;
    public SceneBusiness sceneBusiness;
    /**
     * Stays null until sortScenes looks it up; onDestroy checks for that before unregistering.
     */
    public AbsFamilyService familyService;

    public SceneListModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
        new ArrayList<>();
        familyGetter = new OnCurrentFamilyGetter() {
            @Override
            public void onCurrentFamilyInfoGet(long familyId, String familyName) {
                HomeBean homeBean = TuyaHomeSdk.newHomeInstance(familyId).getHomeBean();
                // Uses the local home bean only when it exists and has at least one room.
                // Otherwise it fetches the home details over the network, and scenes load only
                // after that returns.
                if (null == homeBean || null == homeBean.getRooms() || homeBean.getRooms().size() == 0) {
                    TuyaHomeSdk.newHomeInstance(familyId).getHomeDetail(new ITuyaHomeResultCallback() {
                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            // A failed detail fetch only shows a toast. No scenes load and no
                            // error result is reported.
                            ToastUtil5.showToast(mContext, errorMsg);
                        }

                        @Override
                        public void onSuccess(HomeBean homeBean) {
                            loadScenesForHome(homeBean);
                        }
                    });
                } else {
                    loadScenesForHome(homeBean);
                }

            }
        };
        sceneBusiness = new SceneBusiness();
    }

    /**
     * Requests scenes from SceneCacheManager. Success reports 3000 with a new empty Object, not
     * the lists received, and failure reports 3001 with the error code and message.
     */
    public final void loadScenesForHome(HomeBean family) {
        SceneCacheManager.getInstance().requestScenes(new SceneCacheDataManager.SceneDataRequestListener() {
            @Override
            public void onSuccess(List<SmartSceneBean> list, List<SmartSceneBean> list1) {
                notifySceneList(3000, new Object());
            }

            @Override
            public void onError(String errorCode, String error) {
                notifyFailure(3001, errorCode, error);
            }
        });
    }

    @Override
    public void requestSceneList(long homeId) {
        // Takes the home bean from local SDK data without fetching details, unlike the family
        // getter path.
        loadScenesForHome(TuyaHomeSdk.newHomeInstance(homeId).getHomeBean());
    }

    @Override
    public void loadScenes() {
        // Makes the same cache request as loadScenesForHome but reports 3002 or 3003, so listeners
        // can tell the two requests apart by action code.
        SceneCacheManager.getInstance().requestScenes(new SceneCacheDataManager.SceneDataRequestListener() {
            @Override
            public void onSuccess(List<SmartSceneBean> sceneBeans, List<SmartSceneBean> collectSceneBeans) {
                notifySceneAll(3002, new Object());

            }

            @Override
            public void onError(String errorCode, String error) {

                notifyError(3003, errorCode, error);
            }
        });

    }

    @Override
    public void clearSceneCache() {
        // Calls requestRecomMore for the current family rather than clearing anything locally.
        // Success reports 3008 with an empty string, and errors are ignored.
        TuyaHomeSdk.getSceneManagerInstance().requestRecomMore(LightSceneHelper.getCurrentFamilyId(), new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess() {

                notifySceneRecommended(3008, "");
            }
        });

    }

    @Override
    public Map<String, SmartSceneBean> getSceneMap() {
        return sceneMap;
    }

    @Override
    public void refreshScenes() {
        // Fetches collected scenes, wraps each as a SmartSceneBean marked collected, replaces the
        // cache's collected list and reports 3004. A null or empty response stores an empty list.
        // A failure reports nothing and leaves the cache as it was.
        sceneBusiness.getCollectedScenes(new Business.ResultListener<ArrayList<SceneBean>>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<SceneBean> sceneBeans, String msg) {

                List<SmartSceneBean> smartSceneBeans = new ArrayList<>();
                if (!(null == sceneBeans || sceneBeans.isEmpty())) {

                    for (SceneBean sceneBean : sceneBeans) {

                        SmartSceneBean smartSceneBean = new SmartSceneBean(sceneBean);
                        smartSceneBean.setCollected(true);
                        smartSceneBeans.add(smartSceneBean);
                    }
                }


                SceneCacheManager.getInstance().setCollectedScenes(smartSceneBeans);
                notifySceneSaved(3004, "");
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<SceneBean> sceneBeans, String msg) {

            }
        });
    }

    @Override
    public void releaseModel() {
        // Requests the ids of appearance scenes, stores them in mAppearanceSceneIds and reports
        // 3005 with them. Errors are ignored.
        SceneCacheManager.getInstance().requestAppearance(new SceneCacheDataManager.SceneAppearanceListener() {
            @Override
            public void onSuccess(ArrayList<String> appearanceSceneIds) {
                mAppearanceSceneIds = appearanceSceneIds;
                notifyAppearance(3005, mAppearanceSceneIds);
            }

            @Override
            public void onError(String errorCode, String error) {
            }
        });
    }

    @Override
    public void onDestroy() {
        if (null != familyGetter && null != familyService) {
            familyService.unregisterFamilyGetter(familyGetter);
        }
        if (null != sceneBusiness) {
            sceneBusiness.onDestroy();
        }
    }

    @Override
    public void sortScenes() {
        // Looks up the family service and registers familyGetter. If no service is registered,
        // family-driven loading never starts.
        familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        if (null != familyService) {
            familyService.registerFamilyGetter(familyGetter);
        }
    }

    // -1 无效场景; 0 存在可执行动作; 1 仅有离线设备; 2 仅有已删除设备; 3 离线与已删除并存或无动作
    public static int getSceneStatus(SmartSceneBean bean) {
        // A null bean, for example a scene id missing from the cache, or a null action list gives
        // -1. An empty action list falls through with all flags false and gives 3.
        if (bean == null || bean.getActions() == null) {
            return -1;
        }

        boolean hasUnknownTask = false;
        boolean hasOfflineTask = false;
        boolean hasNormalTask = false;

        for (SceneTask sceneTask : bean.getActions()) {
            // Looks up a device for every task, local rule actions included; the result is only
            // used for non-local or deletion-marked tasks.
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(sceneTask.getEntityId());

            // These four executors count as runnable without a device check, unless the task
            // carries a deletion mark.
            boolean isLocalAction = TextUtils.equals(sceneTask.getActionExecutor(), "ruleEnable")
                    || TextUtils.equals(sceneTask.getActionExecutor(), "ruleDisable")
                    || TextUtils.equals(sceneTask.getActionExecutor(), "deviceGroupDpIssue")
                    || TextUtils.equals(sceneTask.getActionExecutor(), "ruleLightTrigger");
            if (!isLocalAction || sceneTask.isDevDelMark()) {
                // A device missing from local data counts the same as a task marked deleted.
                if (deviceBean == null || sceneTask.isDevDelMark()) {
                    hasUnknownTask = true;
                } else {
                    if (!deviceBean.getIsOnline()) {
                        hasOfflineTask = true;
                    } else {
                        hasNormalTask = true;
                    }
                }
            } else {
                hasNormalTask = true;
            }
        }

        // One runnable task outweighs everything else. For example, actions with one offline and
        // one deleted device give 3, while adding a single online device task gives 0.
        if (hasNormalTask) {
            return 0;
        } else if (hasOfflineTask) {
            if (hasUnknownTask) {
                return 3;
            } else {
                return 1;
            }
        } else {
            if (hasUnknownTask) {
                return 2;
            }
            return 3;
        }
    }

    @Override
    public void removeScene(long id) {
        // Passes the id to getSceneNumLimit and caches the returned limit under
        // "SCENE_NUM_LIMIT_KEY" only when the response reports success. Failures are ignored.
        sceneBusiness.getSceneNumLimit(new Business.ResultListener<SceneNumLimitBean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, SceneNumLimitBean bean, String errorMsg) {
                if (businessResponse.isSuccess()) {
                    TuyaCache.getInstance().putKey("SCENE_NUM_LIMIT_KEY", bean);

                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, SceneNumLimitBean bean, String errMsg) {
            }
        }, id);
    }

    @Override
    public int getMenuIndex(SceneMenuBean bean) {
        // Returns the getSceneStatus code, -1 to 3, for the cached scene with the menu item's id.
        SmartSceneBean sceneBean = findSmartScene(bean);
        int sceneStatus = getSceneStatus(sceneBean);
        return sceneStatus;
    }

    @Override
    public void executeTasks(List<SceneTask> actions) {
        // Calls init with two empty lists before every run, then executes the given actions as a
        // local scene. Both outcomes are ignored.
        ZigBeeLocalSceneManager.init(new ArrayList<>(), new ArrayList<>());
        ZigBeeLocalSceneManager.getInstance().executeLocalScene(actions, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    public SmartSceneBean findSmartScene(SceneMenuBean bean) {
        // Returns whatever the cache holds for the id. getSceneStatus turns a null result into -1.
        return SceneCacheManager.getInstance().getSceneById(bean.getId());
    }

    @Override
    public void startScene(SceneMenuBean bean) {
        // Only a failure is reported, as 3006. A successful execution sends no result.
        TuyaHomeSdk.newSceneInstance(bean.getId()).executeScene(new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                notifyFailed(3006, errorCode, errorMessage);

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    @Override
    public void saveScene(SmartSceneBean bean) {
        // Copies only these fields into the SceneBean; its id and enabled flag drive the call
        // below.
        SceneBean tmpSceneBean = new SceneBean();
        tmpSceneBean.setActions(bean.getActions());
        tmpSceneBean.setBackground(bean.getBackground());
        tmpSceneBean.setCode(bean.getCode());
        tmpSceneBean.setConditions(bean.getConditions());
        tmpSceneBean.setEnabled(bean.isEnabled());
        tmpSceneBean.setStickyOnTop(bean.isTop());
        tmpSceneBean.setId(bean.getId());
        tmpSceneBean.setName(bean.getName());
        // The bean's own enabled flag decides whether the scene is enabled or disabled on the
        // server. Nothing changes locally until the call succeeds, and a refusal puts the flag back.
        if (tmpSceneBean.isEnabled()) {
            TuyaHomeSdk.newSceneInstance(tmpSceneBean.getId()).enableScene(tmpSceneBean.getId(), new IResultCallback() {
                @Override
                public void onError(String errCode, String errMsg) {
                    // Both failure branches report 3007 through helpers that call resultSuccess,
                    // with the message under the "error" key. A listener therefore sees a refusal
                    // as a success result carrying that map.
                    Map<String, Object> msg = new HashMap<>();
                    msg.put("error", errMsg);
                    bean.setEnabled(false);
                    notifyLoaded(3007, msg);
                }

                @Override
                public void onSuccess() {
                    // Marks the first cached scene with a matching id. updateSceneEnabled then
                    // sets the same flag on the scene the cache returns for that id.
                    for (int i = 0; i < SceneCacheManager.getInstance().getScenes().size(); i++) {
                        SmartSceneBean sceneSMBean = SceneCacheManager.getInstance().getScenes().get(i);
                        if (TextUtils.equals(sceneSMBean.getId(), bean.getId())) {
                            sceneSMBean.setEnabled(true);
                            break;
                        }
                    }
                    updateSceneEnabled(bean.getId(), true);
                }
            });

        } else {
            tmpSceneBean.getConditions();
            TuyaHomeSdk.newSceneInstance(tmpSceneBean.getId()).disableScene(tmpSceneBean.getId(), new IResultCallback() {
                @Override
                public void onError(String errCode, String errMsg) {
                    Map<String, Object> msg = new HashMap<>();
                    msg.put("error", errMsg);
                    bean.setEnabled(true);
                    notifySceneDone(3007, msg);
                }

                @Override
                public void onSuccess() {
                    for (int i = 0; i < SceneCacheManager.getInstance().getScenes().size(); i++) {
                        SmartSceneBean sceneSMBean = SceneCacheManager.getInstance().getScenes().get(i);
                        if (TextUtils.equals(sceneSMBean.getId(), bean.getId())) {
                            sceneSMBean.setEnabled(false);
                            break;
                        }
                    }
                    updateSceneEnabled(bean.getId(), false);
                }
            });
        }
    }

    /**
     * An id not found in the cache is ignored.
     */
    public final void updateSceneEnabled(String id, boolean isEnabled) {
        SmartSceneBean sceneMgrBean = SceneCacheManager.getInstance().getSceneById(id);
        if (null != sceneMgrBean)
            sceneMgrBean.setEnabled(isEnabled);
    }

    /**
     * Null until the request in releaseModel succeeds.
     */
    public ArrayList<String> mAppearanceSceneIds;

    /**
     * This helper and the ones below only forward to resultSuccess or resultError. The action code
     * passed in is what tells results apart, not which helper is called.
     */
    private void notifyLoaded(int action, Object object) {
        resultSuccess(action, object);
    }

    private void notifyAppearance(int action, Object object) {
        resultSuccess(action, object);
    }

    private void notifyError(int action, String errorCode, String error) {
        resultError(action, errorCode, error);
    }

    private void notifyFailure(int action, String errorCode, String error) {
        resultError(action, errorCode, error);
    }

    private void notifyFailed(int action, String errorCode, String error) {
        resultError(action, errorCode, error);
    }

    private void notifySceneList(int action, Object object) {
        resultSuccess(action, object);
    }


    private void notifySceneDone(int action, Object object) {
        resultSuccess(action, object);
    }

    private void notifySceneRecommended(int action, Object object) {
        resultSuccess(action, object);
    }

    private void notifySceneSaved(int action, Object object) {
        resultSuccess(action, object);
    }

    private void notifySceneAll(int action, Object object) {
        resultSuccess(action, object);
    }
}
