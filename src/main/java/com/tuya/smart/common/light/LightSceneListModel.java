/*
 * Loads lighting scenes for the current family and reports outcomes through resultSuccess and
 * resultError under numeric codes. registerFamilyListener must run first: it looks up the family
 * service and registers onCurrentFamilyGetter. That getter receives the current family id, uses
 * the local home bean if it has rooms and otherwise fetches the home details, then calls
 * loadLightScenes. Scene appearance names and the per-home scene limit are fetched separately, and
 * the limit only goes into a shared cache. onDestroy unregisters the getter and releases
 * sceneBusiness.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.common.utils.TuyaCache;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.scene.base.bean.SceneNumLimitBean;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.scene.lighting.bean.LightSmartSceneBean;
import com.tuya.smart.scene.lighting.manager.LightSceneCacheDataManager;
import com.tuya.smart.scene.lighting.model.ILightSceneListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LightSceneListModel extends BaseModel implements ILightSceneListModel {
    public AbsFamilyService familyService;
    public OnCurrentFamilyGetter onCurrentFamilyGetter = new OnCurrentFamilyGetter() {
        @Override
        public void onCurrentFamilyInfoGet(long groupId, String groupName) {
            HomeBean homeBean = TuyaHomeSdk.newHomeInstance(groupId).getHomeBean();
            if (homeBean != null) {
                // The local home bean is used only when it has at least one room; a null bean, or
                // a null or empty room list, falls through to a fetch of the home details for the
                // same id.
                if (homeBean.getRooms() != null && homeBean.getRooms().size() != 0) {
                    loadLightScenes(homeBean);
                    // Returning here keeps the detail fetch below from also running, which would
                    // load scenes a second time.
                    return;
                }
            }
            TuyaHomeSdk.newHomeInstance(groupId).getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    loadLightScenes(bean);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    // When the detail fetch fails, only the error text is shown and
                    // loadLightScenes is never reached, so no scene result or error code is sent.
                    ToastUtils.showToast(mContext,errorMsg);
                }
            });
        }
    };
    /**
     * Set by loadSceneAppearance on success and null until then.
     */
    public ArrayList<String> sceneNames;

    public SceneBusiness sceneBusiness;
    public LightSceneListModel(Context context, SafeHandler handler) {
        super(context, handler);
        new HashMap<>();
        new ArrayList<>();
        new ArrayList<>();
        // sceneBusiness exists from construction, so fetchSceneNumLimit works without
        // registerFamilyListener; onDestroy releases it.
        sceneBusiness = new SceneBusiness();
    }

    @Override
    public void loadSceneAppearance() {
        SceneCacheManager.getInstance().requestAppearance((new SceneCacheDataManager.SceneAppearanceListener() {
            @Override
            public void onSuccess(ArrayList<String> names) {
                // The names are kept in sceneNames and also passed on under code 20005.
                sceneNames=names;
                resultSuccess(20005, names);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        }));
    }


    @Override
    public void onDestroy() {
        // familyService stays null until registerFamilyListener has run, so destroying before
        // registration skips the unregister call.
        if (onCurrentFamilyGetter != null && familyService != null)
            familyService.unregisterCurrentFamilyGetter(onCurrentFamilyGetter);
        if (sceneBusiness != null) {
            sceneBusiness.onDestroy();
        }
    }

    @Override
    public void registerFamilyListener() {
        // If the registry has no family service, no getter is registered and scenes are never
        // loaded through the family callback.
        familyService = (AbsFamilyService) ServiceLocator3.getServiceRegistry().
                getService(AbsFamilyService.class.getName());
        if (familyService != null) {
            familyService.registerCurrentFamilyGetter(onCurrentFamilyGetter);
        }
    }

    /***
     * fetch the  scene num limit
     * @param homeID home ID
     */
    @Override
    public void fetchSceneNumLimit(long homeID) {
        sceneBusiness.getSceneNumLimit(new Business.ResultListener<SceneNumLimitBean>() {
            @Override
            public void onSuccess(BusinessResponse response, SceneNumLimitBean result, String businessApi) {
                // Only a successful response is cached, under SCENE_NUM_LIMIT_KEY; on failure
                // nothing is written, so any earlier cached limit stays in place.
                if (response.isSuccess()) {
                    TuyaCache.getInstance().putKey("SCENE_NUM_LIMIT_KEY", result);
                }
            }

            @Override
            public void onFailure(BusinessResponse response, SceneNumLimitBean result, String businessApi) {
                String message = "Get scene num limit failure: " + businessApi;
            }

        }, homeID);
    }

    /**
     * Load Lighting scenes
     */
    public final void loadLightScenes(HomeBean homeBean) {
        // On success a new empty Object is sent under code 1235, and the local and cloud lists are
        // not passed on; an error forwards its code and message under 1234.
        LightSceneRepository.getInstance().requestScenes(
                homeBean, new LightSceneCacheDataManager.SceneDataRequestListener() {
                    @Override
                    public void onSuccess(List<LightSmartSceneBean> locals, List<LightSmartSceneBean> cloud) {
                        resultSuccess(1235, new Object());
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        resultError(1234, errorCode, errorMessage);
                    }
                });
    }
}
