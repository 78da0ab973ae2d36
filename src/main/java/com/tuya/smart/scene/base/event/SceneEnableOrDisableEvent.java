package com.tuya.smart.scene.base.event;

import com.tuya.smart.common.light.SceneEnableModel;

/**
 * Event-bus listener for a scene being enabled or disabled.
 * Handlers are empty by default: an implementor overrides the one it listens to (the same
 * event is known under more than one class name in this code base).
 */
public interface SceneEnableOrDisableEvent {
    default void onEvent(SceneEnableModel event) {
    }
}
