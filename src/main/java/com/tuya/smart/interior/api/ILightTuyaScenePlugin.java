/*
 * Declares how callers obtain lighting scene objects: one factory builds a scene from its string
 * id, and three getters return the light scene manager, the home lighting scene manager and the
 * schedule manager.
 */
package com.tuya.smart.interior.api;

import com.tuya.light.android.scene.api.ITuyaLightScene;
import com.tuya.light.android.scene.api.ITuyaLightSceneManager;
import com.tuya.smart.home.sdk.api.ILightTuyaHomeSceneManager;
import com.tuya.smart.home.sdk.api.ITuyaLightScheduleManager;

public interface ILightTuyaScenePlugin {
    /**
     *
     * 新增scene获取instance
     *
     * @param sceneId
     * @return
     *
     */
    ITuyaLightScene  newTuyaLightSceneInstance(String sceneId);
    /**
     *
     * @return
     */
    ITuyaLightSceneManager getTuyaLightSceneManagerInstance();

    /**
     * 获取照明场景
     * @return
     */
    ILightTuyaHomeSceneManager getLightSceneManagerInstance();

    /**
     * 定时的管理
     */
    ITuyaLightScheduleManager getTuyaLightScheduleManager();
}
