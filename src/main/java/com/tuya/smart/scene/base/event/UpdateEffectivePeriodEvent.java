package com.tuya.smart.scene.base.event;

import com.tuya.smart.common.light.CodeWrapper;

/**
 * Event-bus listener for a changed effective period of an automation.
 * Handlers are empty by default: an implementor overrides the one it listens to (the same
 * event is known under more than one class name in this code base).
 */
public interface UpdateEffectivePeriodEvent {
    default void onEvent(CodeWrapper event) {
    }
}
