/*
 * Keeps an in-memory cache of light scene beans keyed by scene id, shared through one instance.
 */
package com.tuya.sdk.scene.presenter;

import com.tuya.light.android.scene.bean.TuyaLightSceneBean;

import java.util.HashMap;
import java.util.Map;

public class LightTuyaHomeSceneDataManager {
    public Map<String, TuyaLightSceneBean> sceneBeanMap = new HashMap<>();

    public void putSceneData(TuyaLightSceneBean sceneBean) {
        // A bean whose scene id is already cached replaces the earlier entry.
        sceneBeanMap.put(sceneBean.getSceneId(), sceneBean);
    }

    public void rmSceneData(String sceneId) {
        if (sceneBeanMap.containsKey(sceneId)) {
            sceneBeanMap.remove(sceneId);
        }
    }

    public TuyaLightSceneBean getSceneData(String sceneId) {
        // Returns null for an id that was never put or has been removed.
        return sceneBeanMap.get(sceneId);
    }

    public void onDestroy() {
        sceneBeanMap.clear();
    }

    public static LightTuyaHomeSceneDataManager getInstance() {
        return LightTuyaHomeSceneDataManager.SingleInstance.INSTANCE;
    }

    /**
     * The holder class creates the instance only when getInstance first touches it.
     */
    public static class SingleInstance {
        public static final LightTuyaHomeSceneDataManager INSTANCE = new LightTuyaHomeSceneDataManager();
    }
}
