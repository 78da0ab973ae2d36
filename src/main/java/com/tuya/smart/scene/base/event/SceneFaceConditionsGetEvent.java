package com.tuya.smart.scene.base.event;

import com.tuya.smart.common.light.StubValueProvider;

/**
 * Event-bus listener for face-recognition conditions being handed back.
 * Handlers are empty by default: an implementor overrides the one it listens to (the same
 * event is known under more than one class name in this code base).
 */
public interface SceneFaceConditionsGetEvent {
    default void onEvent(StubValueProvider event) {
    }
}
