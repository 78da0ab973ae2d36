package com.tuya.smart.scene.base.event;

import com.tuya.smart.common.light.ConditionRefreshMessage;

/**
 * Event-bus listener for changed conditions of the scene being edited.
 * Handlers are empty by default: an implementor overrides the one it listens to (the same
 * event is known under more than one class name in this code base).
 */
public interface SceneConditionRefreshEvent {
    default void onEvent(ConditionRefreshMessage event) {
    }
}
