/*
 * Interface through which a view receives a progress value for a given lighting type.
 */
package com.tuya.smart.scene.ui.customer.lighting.view;

public interface ISceneAreaControlView {
    void updateLightingProgress(int lightingType, int progress);
}
