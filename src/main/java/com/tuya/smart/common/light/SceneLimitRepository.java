/*
 * Answers scene and automation limit questions. Counts come from the sizes of lists cached in
 * SceneCacheManager. Limits come from the SceneNumLimitBean held by a SceneListModel2 built with
 * the given context and handler.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.scene.base.bean.SceneNumLimitBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.main.interactor.respority.SmartRespority;

import java.util.List;

public class SceneLimitRepository implements SmartRespority {
    /**
     * Source of the SceneNumLimitBean that both limit getters read.
     */
    public final SceneListModel2 limitProvider;

    public SceneLimitRepository(Context ctx, SafeHandler handler) {
        limitProvider = new SceneListModel2(ctx, handler);
    }

    public final List<SmartSceneBean> getSceneList() {
        return SceneCacheManager.getInstance().getCachedSceneList();
    }
    public final List<SmartSceneBean> getSmartSceneList() {
        return SceneCacheManager.getInstance().getCachedSmartSceneList();
    }
    @Override
    public int getSceneLimit() {
        SceneNumLimitBean sceneNumLimit = limitProvider.getSceneNumLimit();
        // Returns -1 when no limit bean is available yet; automation limits below follow the same
        // rule.
        return sceneNumLimit != null ? sceneNumLimit.getSceneLimit() : -1;
    }

    @Override
    public int getSceneCount() {
        // Counts the cached scene list at call time, so the result reflects the cache's latest
        // state.
        return getSceneList().size();
    }

    @Override
    public int getAutomationLimit() {
        SceneNumLimitBean sceneNumLimit = limitProvider.getSceneNumLimit();
        return sceneNumLimit != null ? sceneNumLimit.getAutomationLimit() : -1;
    }

    @Override
    public int getSmartSceneCount() {
       return getSmartSceneList().size();
    }
}
