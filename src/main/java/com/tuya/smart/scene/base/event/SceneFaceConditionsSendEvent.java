package com.tuya.smart.scene.base.event;

import com.tuya.smart.common.light.PageEvent;

/**
 * Event-bus listener for the page event that sends face-recognition conditions.
 * Handlers are empty by default: an implementor overrides the one it listens to (the same
 * event is known under more than one class name in this code base).
 */
public interface SceneFaceConditionsSendEvent {
    default void onEvent(PageEvent event) {
    }
}
