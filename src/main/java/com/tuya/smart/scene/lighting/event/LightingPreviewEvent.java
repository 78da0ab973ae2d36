/*
 * Callback type that receives one scene data holder per event.
 */
package com.tuya.smart.scene.lighting.event;

import com.tuya.smart.common.light.SceneDataHolder;

public interface LightingPreviewEvent {
    public void onEvent(SceneDataHolder sceneDataHolder);
}
