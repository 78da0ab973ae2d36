package com.tuya.smart.common.light;

import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The scenes of one device or group (the device's scene page): the current home's scenes, loaded
 * through SceneCacheManager, that the page's presenter relates to its owner. The scene
 * picked for editing becomes SceneCacheManager's current scene, which the editors edit.
 */
public class DeviceSceneDataManager {

    private static final DeviceSceneDataManager INSTANCE = new DeviceSceneDataManager();

    private final Map<String, SmartSceneBean> sceneMap = new LinkedHashMap<>();

    public static DeviceSceneDataManager getInstance() {
        return INSTANCE;
    }

    /** Loads the home's scenes and answers with the owner's tap-to-run scenes and automations. */
    public void requestScenes(final Predicate<SmartSceneBean> related, final SceneCacheDataManager.SceneDataRequestListener listener) {
        SceneCacheManager.getInstance().requestScenes(new SceneCacheDataManager.SceneDataRequestListener() {
            @Override
            public void onSuccess(List<SmartSceneBean> manual, List<SmartSceneBean> smart) {
                List<SmartSceneBean> ownManual = filter(related, manual);
                List<SmartSceneBean> ownSmart = filter(related, smart);
                synchronized (DeviceSceneDataManager.this) {
                    sceneMap.clear();
                    for (SmartSceneBean bean : ownManual) {
                        sceneMap.put(bean.getId(), bean);
                    }
                    for (SmartSceneBean bean : ownSmart) {
                        sceneMap.put(bean.getId(), bean);
                    }
                }
                if (listener != null) {
                    listener.onSuccess(ownManual, ownSmart);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onError(errorCode, errorMsg);
                }
            }
        });
    }

    public void requestSceneDetail(String sceneId, SceneCacheDataManager.SceneDataDetailRequestListener listener) {
        SceneCacheManager.getInstance().requestSceneDetail(sceneId, listener);
    }

    /** A scene of the last loaded owner list, or null. */
    public synchronized SmartSceneBean getScene(String sceneId) {
        return sceneId == null ? null : sceneMap.get(sceneId);
    }

    public void setCurrentScene(SmartSceneBean scene) {
        SceneCacheManager.getInstance().setCurrentScene(scene);
    }

    private static List<SmartSceneBean> filter(Predicate<SmartSceneBean> related, List<SmartSceneBean> scenes) {
        List<SmartSceneBean> result = new ArrayList<>();
        if (scenes == null) {
            return result;
        }
        for (SmartSceneBean bean : scenes) {
            if (related.test(bean)) {
                result.add(bean);
            }
        }
        return result;
    }
}
