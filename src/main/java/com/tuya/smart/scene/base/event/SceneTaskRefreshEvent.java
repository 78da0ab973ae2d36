package com.tuya.smart.scene.base.event;

import com.tuya.smart.common.light.SceneRecommendEvent;

/**
 * Event-bus listener for a recommended scene filling the tasks of the scene being edited.
 * Handlers are empty by default: an implementor overrides the one it listens to (the same
 * event is known under more than one class name in this code base).
 */
public interface SceneTaskRefreshEvent {
    default void onEventMainThread(SceneRecommendEvent event) {
    }
}
