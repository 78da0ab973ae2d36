/*
 * Model contract for a list of smart scenes: loading, refreshing, sorting, saving, removing and
 * running scenes, running raw tasks, and clearing cached scenes.
 */
package com.tuya.smart.scene_list_ui.listener;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.List;
import java.util.Map;

public interface ISceneNormalListModel extends IModel {

    void saveScene(SmartSceneBean smartSceneBean);

    void refreshScenes();
    /**
     * Unlike refreshScenes and loadScenes, this takes the home id as an explicit argument.
     */
    void requestSceneList(long homeId);
    void loadScenes();
    void sortScenes();
    /**
     * Scenes keyed by String, so each key maps to at most one SmartSceneBean.
     */
    Map<String, SmartSceneBean> getSceneMap();
    void releaseModel();
    void startScene(SceneMenuBean sceneMenuBean);
    void executeTasks(List<SceneTask> sceneTasks);
    int getMenuIndex(SceneMenuBean sceneMenuBean);

    void removeScene(long sceneId);
    void clearSceneCache();

}
