/*
 * Callback set for scene changes: a general refresh, a new device scene list, and separate smart
 * and collection updates.
 */
package com.tuya.smart.scene_list_ui.listener;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;

import java.util.List;

public interface ISceneListenerCallback {


    void onSceneRefresh();

    void onDevSceneListUpdate(List<SceneBean> beans);

    void onSmartUpdateListener();

    void onCollectionsUpdateListener();

}
