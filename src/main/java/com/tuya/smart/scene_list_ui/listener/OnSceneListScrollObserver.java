/*
 * Observer that receives lists of scene wrappers in four scroll phases: preload, loaded, visible
 * and hidden.
 */
package com.tuya.smart.scene_list_ui.listener;

import com.tuya.smart.scene.base.bean.SmartSceneBeanWrapper;

import java.util.List;

public interface OnSceneListScrollObserver extends OnSceneBaseObserver {

    void onScrollPreload(List<SmartSceneBeanWrapper> wrapperList);

    void onScrollLoaded(List<SmartSceneBeanWrapper> wrapperList);

    void onScrollVisible(List<SmartSceneBeanWrapper> wrapperList);

    void onScrollHidden(List<SmartSceneBeanWrapper> wrapperList);

}
