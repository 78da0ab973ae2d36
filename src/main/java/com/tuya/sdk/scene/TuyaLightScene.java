/*
 * Holds one lighting scene code and sends execute, delete and brightness-update requests for it to
 * LightingSceneBusiness, naming the home by the homeId given to each call. Every result passes
 * through one shared adapter to the caller's ITuyaLightResultCallback, and onDestroy ends the
 * business's calls.
 */
package com.tuya.sdk.scene;

import com.tuya.light.android.callback.ITuyaLightResultCallback;
import com.tuya.light.android.scene.api.ITuyaLightScene;
import com.tuya.sdk.scene.business.LightingSceneBusiness;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

/** One lighting scene, by its scene code: execute and delete it through LightingSceneBusiness. */
public class TuyaLightScene implements ITuyaLightScene {

    /**
     * Fixed at construction and sent with every request of this handle.
     */
    private final String mSceneId;
    private final LightingSceneBusiness mBusiness = new LightingSceneBusiness();

    public TuyaLightScene(String sceneId) {
        this.mSceneId = sceneId;
    }

    @Override
    public void executeLightScene(long homeId, ITuyaLightResultCallback callback) {
        mBusiness.sceneExecute(homeId, mSceneId, listener(callback));
    }

    @Override
    public void deleteLightScene(long homeId, ITuyaLightResultCallback callback) {
        mBusiness.deleteLightingScene(homeId, mSceneId, listener(callback));
    }

    @Override
    public void updateLightSceneBright(long homeId, int originPercent, int targetPercent, ITuyaLightResultCallback<Boolean> callback) {
        // The origin and target percentages go to the cloud unchanged.
        mBusiness.lightingSceneBrightUpdate(homeId, mSceneId, originPercent, targetPercent, listener(callback));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Business.ResultListener<Boolean> listener(final ITuyaLightResultCallback callback) {
        return new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onFailure(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        };
    }

    public void onDestroy() {
        mBusiness.onDestroy();
    }
}
