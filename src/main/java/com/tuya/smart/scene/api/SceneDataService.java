package com.tuya.smart.scene.api;

import com.tuya.smart.common.light.BaseFragment2;

/**
 * Service told when the scene list has been loaded or changed.
 */
public abstract class SceneDataService extends BaseFragment2 {

    public abstract void onSceneListLoaded();

    public abstract void notifySceneListUpdated();

    public abstract void qpppdqb();
}
