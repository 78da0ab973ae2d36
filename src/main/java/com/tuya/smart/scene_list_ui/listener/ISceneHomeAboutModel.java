/*
 * Model contract with one call to load the scenes of a home.
 */
package com.tuya.smart.scene_list_ui.listener;

import com.tuya.smart.android.mvp.model.IModel;

public interface ISceneHomeAboutModel extends IModel {

    void loadHomeScenes();
}
