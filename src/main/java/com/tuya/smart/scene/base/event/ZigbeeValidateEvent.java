package com.tuya.smart.scene.base.event;

import com.tuya.smart.common.light.SceneTaskGroup;

/**
 * Event-bus listener for the ZigBee gateway check of a scene's tasks.
 * Handlers are empty by default: an implementor overrides the one it listens to (the same
 * event is known under more than one class name in this code base).
 */
public interface ZigbeeValidateEvent {
    default void onEvent(SceneTaskGroup event) {
    }
}
