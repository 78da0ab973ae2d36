package com.tuya.smart.scene.base.event;

import com.tuya.smart.common.light.ValueHolder;

/**
 * Event-bus listener for the value chosen on a scene page before it closes.
 * Handlers are empty by default: an implementor overrides the one it listens to (the same
 * event is known under more than one class name in this code base).
 */
public interface ScenePageCloseEvent {
    default void onEvent(ValueHolder event) {
    }
}
