package com.tuya.smart.scene.base.event;

import com.tuya.smart.common.light.ToggleState;

/**
 * Event-bus listener for the result of buying notice quota.
 * Handlers are empty by default: an implementor overrides the one it listens to (the same
 * event is known under more than one class name in this code base).
 */
public interface PhoneBuyResultEvent {
    default void onEvent(ToggleState event) {
    }
}
