/*
 * Gives one shared access point for lighting-scene data. Each method forwards to the lighting
 * scene cache manager singleton, which holds the cached current scene, the icon and room lists,
 * and the network fetches. Results of the request methods reach the caller through the listener
 * passed in, not through return values.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.scene.lighting.bean.LightSmartSceneBean;
import com.tuya.smart.scene.lighting.bean.RoomSceneBean;
import com.tuya.smart.scene.lighting.manager.LightSceneCacheDataManager;

import java.util.List;

public class LightSceneRepository {

    public static LightSceneRepository getInstance() {
        // The instance is created when Holder is first initialized, which happens on the first
        // call here or on direct access to Holder.INSTANCE.
        return Holder.getInstance();
    }

    public static class Holder {
        public static final LightSceneRepository INSTANCE = new LightSceneRepository();

        public static LightSceneRepository getInstance() {
            return INSTANCE;
        }
    }

    public LightSmartSceneBean getCachedScene() {
        return LightSceneCacheDataManager.getInstance().getCurrentScene();
    }

    public List<String> getRoomIds() {
        // The room-id list comes from the manager's default icons, not from the room scenes below.
        return LightSceneCacheDataManager.getInstance().getDefaultIcons();
    }

    public List<String> getSceneIds() {
        // The scene-id list is the manager's click icons.
        return LightSceneCacheDataManager.getInstance().getClickIcons();
    }

    public List<RoomSceneBean> getRooms() {
        return LightSceneCacheDataManager.getInstance().getRoomScenes();
    }

    public void clearCache() {
        // Clearing is done by asking the manager to load its icons again.
        LightSceneCacheDataManager.getInstance().loadIcons();
    }

    public void cacheScene(LightSmartSceneBean sceneBean) {
        LightSceneCacheDataManager.getInstance().setCurrentScene(sceneBean);
    }

    public RoomSceneBean getRoom(String dpCode) {
        return LightSceneCacheDataManager.getInstance().getRoomScene(dpCode);
    }

    public void requestScenes(HomeBean homeBean, LightSceneCacheDataManager.SceneDataRequestListener listener) {
        LightSceneCacheDataManager.getInstance().fetchAllScenes(homeBean, listener);
    }

    public void requestSceneDetail(String sceneName, LightSceneCacheDataManager.SceneDataDetailRequestListener listener) {
        LightSceneCacheDataManager.getInstance().fetchSceneDetail(sceneName, listener);
    }

    public void requestSituation(String id, LightSceneCacheDataManager.SituationRequestListener listener) {
        LightSceneCacheDataManager.getInstance().fetchSituations(id, listener);
    }
}
