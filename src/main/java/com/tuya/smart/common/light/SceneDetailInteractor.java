/*
 * Looks up a smart scene by id for the current home and reports the result through a callback.
 * Only an admin of the current home gets a scene; otherwise, or when the id is empty, a failure
 * code is returned. A cache miss triggers one reload of the scene cache and a second lookup, so
 * the callback may fire at once or later from the reload listener.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.scene.logs.interactor.SceneAndAutoInteractor;
import com.tuya.smart.scene.logs.interactor.repository.SceneAndAutoRepository;

import java.util.List;

public class SceneDetailInteractor implements SceneAndAutoInteractor {

    /**
     * The repository argument is not kept; lookups go to SceneCacheManager and the home SDK
     * instead.
     */
    public SceneDetailInteractor(SceneAndAutoRepository sceneAndAutoRepository) {
    }

    @Override
    public void getSceneAndAutoDetail(final String sceneId, final SceneAndAutoInteractor.GetSceneAndAutoDetailCallback callback) {
        // With a null callback the method does nothing, not even a lookup.
        if (callback != null) {
            long homeId = LightSceneHelper.getCurrentFamilyId();
            HomeBean homeBean = TuyaHomeSdk.newHomeInstance(homeId).getHomeBean();
            // A missing home bean is treated the same as a non-admin user and also yields code
            // 1002.
            if (homeBean != null && homeBean.isAdmin()) {
                if (!TextUtils.isEmpty(sceneId)) {
                    final SmartSceneBean sceneBean = SceneCacheManager.getInstance().getSceneById(sceneId);
                    if (sceneBean != null) {
                        callback.onSuccess(sceneBean);
                    } else {
                        /*
                         * 如果不存在，先重新加载一遍数据
                         */
                        SceneCacheManager.getInstance().requestScenes(new SceneCacheDataManager.SceneDataRequestListener() {
                            @Override
                            public void onSuccess(List<SmartSceneBean> sceneList, List<SmartSceneBean> autoList) {
                                // 重新加载之后再拿一次
                                SmartSceneBean sceneBean = SceneCacheManager.getInstance().getSceneById(sceneId);
                                if (sceneBean != null) {
                                    callback.onSuccess(sceneBean);
                                } else {
                                    // A second miss, a reload error and an empty id all report
                                    // 1003, so callers cannot tell these cases apart.
                                    callback.onFailure(1003);
                                }
                            }

                            @Override
                            public void onError(String errorCode, String error) {
                                callback.onFailure(1003);
                            }
                        });
                    }
                } else {
                    /* sceneId 不可用 */
                    callback.onFailure(1003);
                }
            } else {
                // current user is not an admin of the home
                callback.onFailure(1002);
            }
        }
    }
}
