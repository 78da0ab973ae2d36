package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.bean.SmartSceneBeanWrapper;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.scene_list_ui.listener.ISceneDataCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the scene list rows for one list (manual scenes, or automations) and hands them to the
 * callback: reloadManualScenes asks the cloud again (onSceneListUpdated), reloadRecommendScenes
 * answers from the scene cache when it is valid (onSceneListLoaded), reloadCollectedScenes lists
 * the collected scenes (onSceneListLoaded). Rows are manual cards (type 1) or automation cards
 * (type 16); an empty list gives one empty row (32 manual, 33 automation). cancelLoading drops the
 * answers of loads still running.
 */
public class SceneListLoader {

    public static final int TYPE_MANUAL = 1;
    public static final int TYPE_SMART = 16;
    public static final int TYPE_EMPTY_MANUAL = 32;
    public static final int TYPE_EMPTY_SMART = 33;

    public final Context context;
    public final boolean manualMode;
    public final ISceneDataCallback callback;
    /** Bumped by cancelLoading; a load delivers only if it is still the current generation. */
    private int generation;

    public SceneListLoader(Context context, boolean manualMode, ISceneDataCallback callback) {
        this.context = context;
        this.manualMode = manualMode;
        this.callback = callback;
    }

    public synchronized void cancelLoading() {
        generation++;
    }

    public void reloadManualScenes() {
        final int started = currentGeneration();
        SceneCacheManager.getInstance().requestScenes(new SceneCacheDataManager.SceneDataRequestListener() {
            @Override
            public void onSuccess(List<SmartSceneBean> scenes, List<SmartSceneBean> otherScenes) {
                if (started == currentGeneration()) {
                    callback.onSceneListUpdated(wrap(manualMode ? scenes : otherScenes));
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
    }

    public void reloadRecommendScenes() {
        final int started = currentGeneration();
        SceneCacheManager.getInstance().loadCachedScenes(new SceneCacheDataManager.SceneDataRequestListener() {
            @Override
            public void onSuccess(List<SmartSceneBean> scenes, List<SmartSceneBean> otherScenes) {
                if (started == currentGeneration()) {
                    callback.onSceneListLoaded(wrap(manualMode ? scenes : otherScenes));
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
    }

    public void reloadCollectedScenes() {
        callback.onSceneListLoaded(wrap(SceneCacheManager.getInstance().getCollectedScenes()));
    }

    private synchronized int currentGeneration() {
        return generation;
    }

    public List<SmartSceneBeanWrapper> wrap(List<SmartSceneBean> scenes) {
        List<SmartSceneBeanWrapper> rows = new ArrayList<>();
        if (scenes != null) {
            for (SmartSceneBean scene : scenes) {
                rows.add(new SmartSceneBeanWrapper(manualMode ? TYPE_MANUAL : TYPE_SMART, scene));
            }
        }
        if (rows.isEmpty()) {
            rows.add(new SmartSceneBeanWrapper(manualMode ? TYPE_EMPTY_MANUAL : TYPE_EMPTY_SMART, null));
        }
        return rows;
    }
}
