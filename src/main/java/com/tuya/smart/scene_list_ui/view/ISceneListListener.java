/*
 * Listener contract between the scene list presenter and its host. The four click callbacks share
 * one signature: the scene, an int type, and an isScrollOrResume flag.
 */
package com.tuya.smart.scene_list_ui.view;

import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.bean.SmartSceneBeanWrapper;

import java.util.List;

public interface ISceneListListener {
    /**
     * SceneListFragment copies these elements into the cached list that backs its visibility
     * reports.
     */
    void onDataLoaded(List<SmartSceneBeanWrapper> data);

    /**
     * item点击回调
     */
    void onItemClick(SmartSceneBean smartSceneBean, int type, boolean isScrollOrResume);

    /**
     * 编辑按钮点击回调
     */
    void onEditClick(SmartSceneBean smartSceneBean, int type, boolean isScrollOrResume);

    /**
     * 添加场景按钮点击回调
     */
    void onAddEditClick(SmartSceneBean smartSceneBean, int type, boolean isScrollOrResume);

    /**
     * 智能场景的Switch开关点击回调
     */
    void onSmartSwitchClick(SmartSceneBean smartSceneBean, int type, boolean isScrollOrResume);

    /**
     * SceneListFragment forwards this to the UI service only when the presenter's isManual()
     * returns true.
     */
    void onSceneDataLoadSuccess();
}
