package com.tuya.smart.scene.lighting.model;

/**
 * Model of the lighting-scene tab: scene appearance, family listener and scene limits.
 */
public interface ILightSceneListModel {
    void loadSceneAppearance();

    void registerFamilyListener();

    void fetchSceneNumLimit(long homeId);

    void onDestroy();
}
