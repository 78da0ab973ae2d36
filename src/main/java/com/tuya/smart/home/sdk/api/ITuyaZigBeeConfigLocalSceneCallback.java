package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import java.util.List;
import java.util.Map;

/** Callback for configuring the local (gateway) part of a scene. */
public interface ITuyaZigBeeConfigLocalSceneCallback {
    void onLocalSceneConfigSuccess(List<SceneTask> tasks, Map<String, Integer> errorMap);

    /** Most callers only listen for the result above, so an error is ignored unless overridden. */
    default void onLocalSceneConfigError(String errorCode, String errorMsg) {
    }
}
