/*
 * Scene edit model that takes the scene being edited from the scene cache and copies its actions
 * into the inherited pending task list. It reports whether the inherited scene bean is recommended
 * and whether any action uses an executor outside the known set. Cached scene beans are read from
 * the hosting activity's intent.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.edit.model.IBaseSceneModel;

import java.util.List;
import java.util.Map;

public class SceneEditModel extends SceneEditModel2 implements IBaseSceneModel {

    public SceneEditModel(Context ctx, SafeHandler mHandler) {
        super(ctx, mHandler);
    }

    /**
     * Linear scan using TextUtils.equals, so a null target matches a null element. For example,
     * {"a","b"} with "b" returns true.
     */
    public static boolean containsString(String[] array, String target) {
        for (String item : array) {
            if (TextUtils.equals(item, target)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isRecommended() {
        return sceneBean.isRecommended();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Map<String, SmartSceneBean> getCachedSceneBeans() {
        // The context must be an Activity. The result is null when the intent has no
        // scene_map_data extra.
        return (Map<String, SmartSceneBean>) ((Activity) mContext).getIntent().getSerializableExtra("scene_map_data");
    }

    @Override
    public boolean hasNonMatchingAction() {
        List<SceneTask> sceneTaskList = this.sceneBean.getActions();
        if (sceneTaskList == null || sceneTaskList.isEmpty()) {
            return false;
        }
        // 只要有一个action的执行器不在ALL_ACTION_EXECUTORS中就返回true
        for (SceneTask task : sceneTaskList) {
            if (!containsString(SceneTaskHelper.ALL_ACTION_EXECUTORS, task.getActionExecutor())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public SmartSceneBean loadSceneBean() {
        SmartSceneBean bean = SceneCacheManager.getInstance().getCurrentScene();
        // Actions are appended to any existing pending tasks, not swapped in for them. Nothing is
        // copied when pendingTasks is null or the scene has no actions.
        if (pendingTasks != null && bean.getActions() != null) {
            pendingTasks.addAll(bean.getActions());
        }
        return bean;
    }
}
