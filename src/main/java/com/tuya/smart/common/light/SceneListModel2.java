/*
 * Backs a scene list. It loads and syncs scenes through SceneCacheManager, enables, disables and
 * runs scenes through TuyaHomeSdk, and fetches banner leads, collected scenes and the scene number
 * limit through SceneBusiness. Outcomes are posted with numeric codes via BaseModel's
 * resultSuccess and resultError, and several failures post nothing. initFamilyService starts the
 * flow by registering familyGetter, which loads the cache when a current family arrives; if that
 * home's details were not loaded yet, it fetches them and then also syncs. onDestroy undoes the
 * registration and releases sceneBusiness.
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
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.scene.base.bean.BannerLeadListWrapper;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SceneNumLimitBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.scene.main.model.ISceneListModel;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneListModel2 extends BaseModel implements ISceneListModel {



    /**
     * Source of the banner, collected scene and scene limit requests; it is released in onDestroy.
     */
    public SceneBusiness sceneBusiness;

    /**
     * Keyed by scene id. This class only reads it, in switchScene, and hands out the live map from
     * getSceneMap.
     */
    public Map<String, SmartSceneBean> sceneMap = new HashMap<>();

    /**
     * No method here sets it, so isRecommendShown returns false unless another class writes this
     * public field.
     */
    public boolean recommendShown = false;



    /**
     * Null until initFamilyService finds it, and it stays null if the registry has no such
     * service.
     */
    public AbsFamilyService familyService;


    public OnCurrentFamilyGetter familyGetter = new OnCurrentFamilyGetter() {
        @Override
        public void onCurrentFamilyInfoGet(long homeId, String name) {
            // A null home bean means the details are not loaded yet, so they are fetched first; on
            // success the cache is loaded and a server sync follows, and on failure only the cache
            // is loaded. When the details are already present, no sync is started.
            if (TuyaHomeSdk.newHomeInstance(homeId).getHomeBean() == null) {
                TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        loadSceneCache();
                        syncScenes();

                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        loadSceneCache();
                    }
                });
            } else {
                loadSceneCache();
            }
        }
    };


    /**
     * Only creates the network helper. Nothing loads until initFamilyService registers the family
     * getter.
     */
    public SceneListModel2(Context context, SafeHandler handler) {
        super(context, handler);

        sceneBusiness = new SceneBusiness();
    }


    @Override
    public void initFamilyService(){
        familyService = (AbsFamilyService) ServiceLocator3.getServiceRegistry().getService(AbsFamilyService.class.getName());
        // Without the service the getter is never registered, so family changes trigger no cache
        // load.
        if(familyService!=null){
            familyService.registerCurrentFamilyGetter(familyGetter);
        }
    }
    /**
     * Both scene lists are ignored. Success posts 1235 with an empty placeholder object, and
     * failure posts 1234 with the error code and message.
     */
    public final void loadSceneCache() {
        SceneCacheManager.getInstance().loadCachedScenes(new SceneCacheDataManager.SceneDataRequestListener() {
            @Override
            public void onSuccess(List<SmartSceneBean> smartScenes, List<SmartSceneBean> smartScenes2) {
                resultSuccess(1235, new Object());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(1234, errorCode, errorMsg);
            }
        });
    }

    /**
     * Same shape as loadSceneCache but asks SceneCacheManager to request scenes and posts 12351 or
     * 12341, so receivers can tell a sync from a cache load.
     */
    @Override
    public void syncScenes() {
        SceneCacheManager.getInstance().requestScenes(new SceneCacheDataManager.SceneDataRequestListener() {
            @Override
            public void onSuccess(List<SmartSceneBean> smartScenes, List<SmartSceneBean> smartScenes2) {
                resultSuccess(12351, new Object());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(12341, errorCode, errorMsg);
            }
        });
    }


    @Override
    public void loadBannerLeads() {
        sceneBusiness.getBannerLeads(new Business.ResultListener<BannerLeadListWrapper>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, BannerLeadListWrapper bannerLeadListWrapper, String errorMsg) {
                // The error fields come from bizResponse rather than from the errorMsg argument.
                resultError(3002, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, BannerLeadListWrapper bannerLeadListWrapper, String s1) {
                // Posts only the lead list, not the wrapper.
                resultSuccess(3001, bannerLeadListWrapper.bannerLeadList);
            }
        });
    }



    @Override
    public boolean isRecommendShown() {
        return recommendShown;
    }

    @Override
    public boolean hasHome() {
        // A current family id of 0 is treated as having no home.
        return LightSceneHelper.getCurrentFamilyId() != 0;
    }

    @Override
    public void loadHomeCount() {
        // Counts homes after dropping those with status 1 or 3 and posts the count under 2008. For
        // statuses 1, 2, 3, 2 the posted count is 2. Failures post nothing.
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                List<HomeBean> removeList = new ArrayList<>();
                if (homeBeans != null) {
                    for (HomeBean bean : homeBeans) {
                        if (bean.getHomeStatus() == 1 || bean.getHomeStatus() == 3) {
                            removeList.add(bean);
                        }
                    }
                    if (!removeList.isEmpty()) {
                        // Removes the entries in place from the list the SDK passed in.
                        homeBeans.removeAll(removeList);
                    }
                }
                // A null list posts 0.
                resultSuccess(2008, Integer.valueOf(homeBeans == null ? 0 : homeBeans.size()));
            }

            @Override
            public void onError(String errorCode, String error) {
            }
        });
    }

    public SceneNumLimitBean getSceneNumLimit() {
        // Reads the value loadSceneNumLimit stores under this key after a successful response.
        return (SceneNumLimitBean) TuyaCache.getInstance().getKey("SCENE_NUM_LIMIT_KEY");
    }

    @Override
    public Map<String, SmartSceneBean> getSceneMap() {
        // Returns the field itself, so changes made by callers are seen by switchScene.
        return sceneMap;
    }

    /**
     * The map entry changes before the request is sent. Only on success are the cached list
     * updated and 1235 posted, and errors restore the map entry's previous flag. Unknown ids do
     * nothing.
     */
    @Override
    public void switchScene(String sceneId, boolean isCheck) {
        if (sceneMap != null) {
            SmartSceneBean sceneBean = sceneMap.get(sceneId);
            if (sceneBean != null) {
                // Kept so that either error callback can put the map entry back.
                final boolean wasEnabled = sceneBean.isEnabled();
                sceneBean.setEnabled(isCheck);
                if (isCheck) {
                    TuyaHomeSdk.newSceneInstance(sceneId).enableScene(sceneId, new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            setSceneEnabled(sceneId, true);

                        }

                        @Override
                        public void onError(String code, String error) {
                            sceneBean.setEnabled(wasEnabled);
                        }
                    });
                } else {
                    TuyaHomeSdk.newSceneInstance(sceneId).disableScene(sceneId, new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            setSceneEnabled(sceneId, false);
                        }

                        @Override
                        public void onError(String s, String s1) {
                            sceneBean.setEnabled(wasEnabled);
                        }
                    });
                }
            }
        }
    }

    /**
     * Scans the cached scene list for the first bean with this id, then posts 1235 even when no
     * bean matched.
     */
    public final void setSceneEnabled(String sceneId, boolean enabled) {
        for (int i = 0; i < SceneCacheManager.getInstance().getScenes().size(); i++) {
            SmartSceneBean sceneBean = SceneCacheManager.getInstance().getScenes().get(i);
            if (TextUtils.equals(sceneBean.getId(), sceneId)) {
                sceneBean.setEnabled(enabled);
                break;
            }
        }
        resultSuccess(1235, new Object());
    }

    /**
     * Updates the bean returned by getSceneById without posting anything; an id with no bean is
     * ignored.
     */
    public final void markSceneEnabled(String sceneId, boolean enabled) {
        SmartSceneBean sceneBean = SceneCacheManager.getInstance().getSceneById(sceneId);
        if (sceneBean != null) {
            sceneBean.setEnabled(enabled);
        }
    }


    public void triggerRecommendScene(SceneMenuBean sceneMenu) {
        // Long.parseLong throws NumberFormatException if the menu id is not a decimal long.
        // Success posts nothing, and failure posts 1236.
        TuyaHomeSdk.getSceneManagerInstance().recommendSceneTrigger(LightSceneHelper.getCurrentFamilyId(), Long.parseLong(sceneMenu.getId()), null, new IResultCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String code, String error) {
                resultError(1236, code, error);
            }
        });
    }

    public SmartSceneBean findSceneById(SceneMenuBean sceneMenu) {
        // If this yields null, getMenuSceneStatus returns -1 through getSceneStatus.
        return SceneCacheManager.getInstance().getSceneById(sceneMenu.getId());
    }

    public void executeScene2(SceneMenuBean sceneMenu) {
        // Only failure is posted, with the same 1236 code that triggerRecommendScene uses.
        TuyaHomeSdk.newSceneInstance(sceneMenu.getId()).executeScene(new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1236, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {


            }
        });
    }


    @Override
    public void enableScene2(String id) {
        // Neither callback touches sceneMap or the cache. Both only hide the full-page loading
        // indicator.
        TuyaHomeSdk.newSceneInstance(id).enableScene(id, new IResultCallback() {
            @Override
            public void onSuccess() {
                ProgressUtils.dismissFullPageLoading();
            }

            @Override
            public void onError(String code, String error) {
                ProgressUtils.dismissFullPageLoading();
            }
        });
    }

    @Override
    public void disableScene2(String id) {
        // Mirrors enableScene2 for disabling.
        TuyaHomeSdk.newSceneInstance(id).disableScene(id, new IResultCallback() {
            @Override
            public void onSuccess() {
                ProgressUtils.dismissFullPageLoading();
            }

            @Override
            public void onError(String code, String error) {
                ProgressUtils.dismissFullPageLoading();
            }
        });
    }


    @Override
    public void loadMoreRecommend() {
        // Success posts 7 with an empty string, and failure is silent.
        TuyaHomeSdk.getSceneManagerInstance().requestRecomMore(LightSceneHelper.getCurrentFamilyId(), new IResultCallback() {
            @Override
            public void onSuccess() {
                resultSuccess(7, "");
            }

            @Override
            public void onError(String s, String s1) {

            }
        });
    }

    public void executeLocalScene2(List<SceneTask> actions) {
        // The manager is initialized with two empty lists on every call, before execution, and the
        // result is not posted.
        ZigBeeLocalSceneManager.init(new ArrayList(), new ArrayList());
        ZigBeeLocalSceneManager.getInstance().executeLocalScene(actions, new IResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                String str = "exe local net zigbee error" + errorCode + ":" + errorMsg;
            }
        });
    }

    @Override
    public void loadSceneNumLimit(long homeId) {
        sceneBusiness.getSceneNumLimit(new Business.ResultListener<SceneNumLimitBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, SceneNumLimitBean bean, String errorMsg) {
                String str = "Get scene num limit failure: " + errorMsg;

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, SceneNumLimitBean bean, String s1) {
                // Only a response marked successful is cached for getSceneNumLimit, so a failed
                // request leaves any earlier value in place.
                if (businessResponse.isSuccess()) {
                    TuyaCache.getInstance().putKey("SCENE_NUM_LIMIT_KEY", bean);
                }
            }
        }, homeId);
    }

    public int getMenuSceneStatus(SceneMenuBean menu) {
        // Looks up the menu's scene in the cache and classifies it with getSceneStatus.
        return getSceneStatus(findSceneById(menu));
    }

    public void toggleScene(SmartSceneBean localScene) {
        // Applies the enabled flag that localScene already holds rather than inverting it:
        // enableScene runs when it is true, disableScene otherwise. Errors from either path are
        // posted through resultSuccess with code 20003 and a map that holds the message under
        // "error".
        SceneBean scene = new SceneBean();
        scene.setActions(localScene.getActions());
        scene.setBackground(localScene.getBackground());
        scene.setCode(localScene.getCode());
        scene.setConditions(localScene.getConditions());
        scene.setEnabled(localScene.isEnabled());
        scene.setStickyOnTop(localScene.isTop());
        scene.setId(localScene.getId());
        scene.setName(localScene.getName());
        if (scene.isEnabled()) {
            TuyaHomeSdk.newSceneInstance(scene.getId()).enableScene(scene.getId(), new IResultCallback() {
                public void onError(String code, String errorMessage) {
                    Map map = new HashMap();
                    map.put("error", errorMessage);
                    resultSuccess(20003, map);
                }

                public void onSuccess() {
                    // On success, both the first matching bean in the cached list and the bean
                    // from getSceneById are set. Nothing is posted.
                    for (int i = 0; i < SceneCacheManager.getInstance().getScenes().size(); i++) {
                        SmartSceneBean sceneBean = SceneCacheManager.getInstance().getScenes().get(i);
                        if (TextUtils.equals(sceneBean.getId(), localScene.getId())) {
                            sceneBean.setEnabled(true);
                            break;
                        }
                    }
                    markSceneEnabled(localScene.getId(), true);
                }
            });
            // Keeps the enable path from falling through to disableScene.
            return;
        }
        scene.getConditions();
        TuyaHomeSdk.newSceneInstance(scene.getId()).disableScene(scene.getId(), new IResultCallback() {
            public void onError(String code, String errorMessage) {
                Map map = new HashMap();
                map.put("error", errorMessage);
                resultSuccess(20003, map);
            }

            public void onSuccess() {
                for (int i = 0; i < SceneCacheManager.getInstance().getScenes().size(); i++) {
                    SmartSceneBean s = SceneCacheManager.getInstance().getScenes().get(i);
                    if (TextUtils.equals(s.getId(), localScene.getId())) {
                        s.setEnabled(false);
                        break;
                    }
                }
                markSceneEnabled(localScene.getId(), false);
            }
        });
    }


    @Override
    public void loadCollectedScenes() {
        // Each returned scene is wrapped and marked collected. A null or empty response still
        // replaces the cache's collected list with an empty one before 2010 is posted, and failure
        // posts nothing.
        sceneBusiness.getCollectedScenes(new Business.ResultListener<ArrayList<SceneBean>>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<SceneBean> sceneBeans, String s) {
                List<SmartSceneBean> smartSceneBeans = new ArrayList<>();
                if (sceneBeans != null && !sceneBeans.isEmpty()) {
                    for (SceneBean sceneBean : sceneBeans) {
                        SmartSceneBean smartSceneBean = new SmartSceneBean(sceneBean);
                        smartSceneBean.setCollected(true);
                        smartSceneBeans.add(smartSceneBean);
                    }
                }
                SceneCacheManager.getInstance().setCollectedScenes(smartSceneBeans);
                resultSuccess(2010, "");
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<SceneBean> sceneBeans, String s) {
                String msg = "collection:" + bizResponse.getErrorMsg();

            }
        });
    }


    /**
     * Returns -1 without actions, 0 if any action can run, 1 if only offline devices block it,
     * 2 if only removed devices block it, and 3 otherwise.
     */
    public static int getSceneStatus(SmartSceneBean scene) {
        if (scene == null || scene.getActions() == null) {
            return -1;
        }
        boolean hasNormalAction = false;
        boolean hasOfflineDevice = false;
        boolean hasDeleteDevice = false;

        for (SceneTask task : scene.getActions()) {
            // A device missing from the SDK's data counts as deleted below.
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
            String executor = task.getActionExecutor();
            boolean isSceneAction = false;
            // Actions with these three executors need no live device, so they count as runnable
            // unless marked deleted.
            if (TextUtils.equals(executor, "ruleEnable") || TextUtils.equals(executor, "ruleDisable") || TextUtils.equals(executor, "deviceGroupDpIssue")) {
                isSceneAction = true;
            }
            // A deletion mark overrides the executor check.
            if (!isSceneAction || task.isDevDelMark()) {
                if (device == null || task.isDevDelMark()) {
                    hasDeleteDevice = true;
                } else if (!device.getIsOnline()) {
                    hasOfflineDevice = true;
                } else {
                    hasNormalAction = true;
                }
            } else {
                hasNormalAction = true;
            }
        }
        // Tracing the outcomes: a lone offline device action returns 1, one offline plus one
        // deleted returns 3, adding any runnable action returns 0, and an empty action list
        // returns 3.
        if (hasNormalAction) {
            return 0;
        }
        if (!hasOfflineDevice) {
            if (!hasDeleteDevice) {
                return 3;
            }
            return 2;
        } else if (hasDeleteDevice) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * Unregisters the family getter so that family changes no longer call into this model, then
     * releases sceneBusiness.
     */
    @Override
    public void onDestroy() {

        if (familyGetter != null && familyService != null) {
            familyService.unregisterCurrentFamilyGetter(familyGetter);
        }

        if (sceneBusiness != null) {
            sceneBusiness.onDestroy();
        }
    }
}
