package com.tuya.smart.scene.base.event;

import com.tuya.smart.common.light.SceneListRefreshEvent;
import com.tuya.smart.common.light.SceneListUpdateModel;

/**
 * Event-bus listener for an updated scene list.
 * Handlers are empty by default: an implementor overrides the one it listens to (the same
 * event is known under more than one class name in this code base).
 */
public interface SceneListUpdateEvent {
    default void onEvent(SceneListUpdateModel event) {
    }

    default void onEvent(SceneListRefreshEvent event) {
    }
}
