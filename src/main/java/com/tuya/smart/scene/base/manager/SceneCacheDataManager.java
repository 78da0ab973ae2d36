package com.tuya.smart.scene.base.manager;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the home's scene list as last loaded from the home SDK, and declares the callbacks the
 * scene caches use to report loads (scene lists, one scene's detail, the scenes shown on the
 * home page).
 */
public class SceneCacheDataManager {

    private static final SceneCacheDataManager INSTANCE = new SceneCacheDataManager();

    private final List<SceneBean> sceneList = new ArrayList<>();

    public static SceneCacheDataManager getInstance() {
        return INSTANCE;
    }

    /** Replaces the cached list with a copy of the given one (null clears it). */
    public synchronized void setSceneList(List<SceneBean> scenes) {
        sceneList.clear();
        if (scenes != null) {
            sceneList.addAll(scenes);
        }
    }

    /** Same as {@link #setSceneList(List)}. */
    public void setSceneBeans(List<SceneBean> scenes) {
        setSceneList(scenes);
    }

    /** A copy of the cached list. */
    public synchronized List<SceneBean> getSceneList() {
        return new ArrayList<>(sceneList);
    }

    /** Reports a load of scene lists: tap-to-run/all scenes first, the second list after. */
    public interface SceneDataRequestListener {
        void onSuccess(List<SmartSceneBean> scenes, List<SmartSceneBean> otherScenes);

        void onError(String errorCode, String errorMsg);
    }

    /** Reports the detail of one scene. */
    public interface SceneDataDetailRequestListener {
        void onSuccess(SmartSceneBean scene);

        void onError(String errorCode, String errorMsg);
    }

    /** Reports the ids of the scenes shown on the home page. */
    public interface SceneAppearanceListener {
        void onSuccess(ArrayList<String> sceneIds);

        void onError(String errorCode, String errorMsg);
    }
}
