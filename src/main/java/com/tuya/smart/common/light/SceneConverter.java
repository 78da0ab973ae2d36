// Turns a lighting scene of the light-rule cloud into the SmartSceneBean the scene screens keep in
// SceneCacheManager.
package com.tuya.smart.common.light;

import com.tuya.light.android.scene.bean.TuyaLightSceneActionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Static-only converter; the private constructor below keeps it from being instantiated.
 */
public final class SceneConverter {

    private SceneConverter() {
    }

    /** Copies id, name, code, state, look and conditions; each action becomes a SceneTask. */
    public static SmartSceneBean convert(TuyaLightSceneBean lightScene) {
        // A new bean is built on every call, and the light scene is only read.
        SmartSceneBean bean = new SmartSceneBean();
        bean.setId(lightScene.getSceneId());
        bean.setName(lightScene.getName());
        bean.setCode(lightScene.getCode());
        bean.setEnabled(lightScene.isEnabled());
        bean.setBackground(lightScene.getBackground());
        bean.setCoverIcon(lightScene.getIcon());
        bean.setCoverColor(lightScene.getDisplayColor());
        bean.setCached(lightScene.isCached());
        // The list from getConditions is set as it is, unlike the actions below, which get a new
        // list of new tasks.
        bean.setConditions(lightScene.getConditions());
        // A new list is always set, left empty when getActions is null, so the bean never takes a
        // null action list from here.
        List<SceneTask> tasks = new ArrayList<>();
        if (lightScene.getActions() != null) {
            for (TuyaLightSceneActionBean action : lightScene.getActions()) {
                // Only the id, entity, executor and the two property values are copied;
                // SceneCacheManager.saveTasks later matches actions by entity id and executor, so
                // those two fields decide whether an action is replaced or added.
                SceneTask task = new SceneTask();
                task.setId(action.getId());
                task.setEntityId(action.getEntityId());
                task.setEntityName(action.getEntityName());
                task.setActionExecutor(action.getActionExecutor());
                task.setExecutorProperty(action.getExecutorProperty());
                task.setExtraProperty(action.getExtraProperty());
                tasks.add(task);
            }
        }
        bean.setActions(tasks);
        return bean;
    }
}
