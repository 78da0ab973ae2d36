/*
 * Scene edit model that takes the scene being edited from the shared scene cache. It reports no
 * non-matching actions and offers no cached scene map.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.Map;

public class SmartSceneHandler extends SceneEditModel2 {

    public SmartSceneHandler(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public SmartSceneBean loadSceneBean() {
        return SceneCacheManager.getInstance().getCurrentScene();
    }

    @Override
    public boolean hasNonMatchingAction() {
        return false;
    }

    @Override
    public Map<String, SmartSceneBean> getCachedSceneBeans() {
        // Returns null rather than an empty map, so callers must handle null.
        return null;
    }
}
