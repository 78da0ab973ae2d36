package com.tuya.smart.scene_list_ui.listener;

/**
 * Common parent of the scene list observers (data loaded, scroll stages).
 */
public interface OnSceneBaseObserver {
}
