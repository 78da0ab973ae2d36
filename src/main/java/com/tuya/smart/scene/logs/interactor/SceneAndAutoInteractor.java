package com.tuya.smart.scene.logs.interactor;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

/**
 * Finds one scene or automation by id for the log screens.
 */
public interface SceneAndAutoInteractor {

    void getSceneAndAutoDetail(String sceneId, GetSceneAndAutoDetailCallback callback);

    interface GetSceneAndAutoDetailCallback {
        void onSuccess(SmartSceneBean sceneBean);

        void onFailure(int errorCode);
    }
}
