/*
 * Acts on one scene that the handle is already bound to. executeScene and deleteScene take no
 * scene id, while enableScene and disableScene name the scene explicitly. Each call reports
 * through its callback.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.sdk.api.IResultCallback;

/** Handle on one scene: run, switch on or off, delete. */
public interface ITuyaHomeScene {
    void executeScene(IResultCallback callback);

    void enableScene(String sceneId, IResultCallback callback);

    void disableScene(String sceneId, IResultCallback callback);

    void deleteScene(IResultCallback callback);

    void onDestroy();

    void modifyScene(SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback);
}
