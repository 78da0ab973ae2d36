package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the scene editor's outcomes (save, delete, the id of a scene created from a device's
 * data point, removal of a recommended scene) as analytics events through StatService, when one
 * is registered.
 */
public class RecommendSceneTracker {

    private static void send(String eventId, Map<String, ?> params) {
        StatService stat = ServiceLocator.getInstance().getService(StatService.class.getName());
        if (stat != null) {
            stat.event(eventId, params);
        }
    }

    private static Map<String, Object> params(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public void trackSaveResult(Context context, boolean success) {
        send("scene_save_result", params("success", success));
    }

    public void trackSceneSaved(Context context, String sceneId) {
        send("scene_saved", params("sceneId", sceneId));
    }

    public void trackSceneDeleted(Context context, String sceneId) {
        send("scene_deleted", params("sceneId", sceneId));
    }

    public void trackSceneId(Context context, String sceneId) {
        send("scene_created_from_dp", params("sceneId", sceneId));
    }

    public void trackRemove(Context context, String sceneId) {
        send("recommend_scene_removed", params("sceneId", sceneId));
    }
}
