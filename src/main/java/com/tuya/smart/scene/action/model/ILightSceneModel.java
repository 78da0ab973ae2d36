/*
 * Loads light scenes for a home given by its id.
 */
package com.tuya.smart.scene.action.model;

public interface ILightSceneModel {
    void loadScene(long homeId);
}
