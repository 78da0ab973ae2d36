/*
 * Callback contract that hands over a list of scene wrappers, once for the first load and again
 * for later updates.
 */
package com.tuya.smart.scene_list_ui.listener;

import com.tuya.smart.scene.base.bean.SmartSceneBeanWrapper;

import java.util.List;

public interface ISceneDataCallback {

    void onSceneListLoaded(List<SmartSceneBeanWrapper> data);

    void onSceneListUpdated(List<SmartSceneBeanWrapper> data);
}
