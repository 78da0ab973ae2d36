package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import java.util.List;

/** Listener for changes of the scene list. */
public interface IDevSceneListUpdateListener {
    void onDevSceneListUpdate(List<SceneBean> scenes);
}
