/*
 * View contract a presenter can drive: show or hide loading, show a scene, set the recommend
 * state, report errors, and refresh the list.
 */
package com.tuya.smart.scene_list_ui.listener;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

public interface ISceneListView {

    void hideLoading();

    void loadFinish();

    void showScene(SmartSceneBean smartSceneBean);

    void showLoading();

    void setFirstRecommand(boolean isEmpty);

    void showNoPermissionDialog();

    void updateFail(String errorMsg);

    void showToast(int id);

    void updateSceneList();

}
