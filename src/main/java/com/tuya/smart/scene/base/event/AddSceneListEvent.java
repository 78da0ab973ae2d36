package com.tuya.smart.scene.base.event;

import com.tuya.smart.common.light.TaskRefreshMessage;

/**
 * Event-bus listener for tasks added to the scene being edited.
 * Handlers are empty by default: an implementor overrides the one it listens to (the same
 * event is known under more than one class name in this code base).
 */
public interface AddSceneListEvent {
    default void onEvent(TaskRefreshMessage event) {
    }
}
