// One smart scene of the SDK, by its id: run, enable or disable, modify, delete.
package com.tuya.sdk.scene;

import com.tuya.sdk.scene.business.SmartSceneBusiness;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.ITuyaHomeScene;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * A handle on one smart scene. Changes (enable, disable, modify, delete) are told to the
 * smart-update listeners of the scene manager, when there is one.
 */
public class TuyaHomeScene implements ITuyaHomeScene {

    /**
     * The id is fixed at construction and used by execute, delete and modify; enable and disable
     * use their sceneId argument instead.
     */
    private final String mSceneId;
    private final SmartSceneBusiness mBusiness = new SmartSceneBusiness();

    public TuyaHomeScene(String sceneId) {
        this.mSceneId = sceneId;
    }

    @Override
    public void executeScene(IResultCallback callback) {
        // Running a scene leaves the stored scenes as they are, so only the caller hears the
        // outcome and no listener is told.
        mBusiness.executeScene(mSceneId, TuyaHomeSceneManager.<Boolean>resultListener(callback));
    }

    @Override
    public void enableScene(String sceneId, IResultCallback callback) {
        // Enable and disable send the same request and differ only in the flag; both tell the
        // listeners on success.
        mBusiness.enableScene(sceneId, true, changeListener(callback));
    }

    @Override
    public void disableScene(String sceneId, IResultCallback callback) {
        mBusiness.enableScene(sceneId, false, changeListener(callback));
    }

    @Override
    public void deleteScene(IResultCallback callback) {
        mBusiness.deleteScene(mSceneId, changeListener(callback));
    }

    /** Saves the edited scene under this handle's id; answers the scene as stored. */
    @Override
    public void modifyScene(SceneBean sceneBean, final ITuyaResultCallback<SceneBean> callback) {
        // The caller's bean is changed in place, replacing any id it already had.
        sceneBean.setId(mSceneId);
        // Home id 0 goes to saveScene here, since this handle does not know the scene's home.
        mBusiness.saveScene(0, sceneBean, new Business.ResultListener<SceneBean>() {
            @Override
            public void onFailure(BusinessResponse response, SceneBean result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, SceneBean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
                // The caller hears first, then the manager's listeners.
                changed();
            }
        });
    }

    @Override
    public void onDestroy() {
        mBusiness.onDestroy();
    }

    /**
     * peek never creates a manager, so with no shared manager nobody is told. Home 0 means
     * onScenesChanged tells only the smart-update listeners and skips reloading the scene list.
     */
    private static void changed() {
        TuyaHomeSceneManager manager = TuyaHomeSceneManager.peek();
        if (manager != null) {
            manager.onScenesChanged(0);
        }
    }

    private static Business.ResultListener<Boolean> changeListener(final IResultCallback callback) {
        return new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
                changed();
            }
        };
    }
}
