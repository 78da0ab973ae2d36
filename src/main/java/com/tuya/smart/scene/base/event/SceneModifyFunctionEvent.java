package com.tuya.smart.scene.base.event;

import com.tuya.smart.common.light.FunctionListHolder;

/**
 * Event-bus listener for a changed device function of a scene action.
 * Handlers are empty by default: an implementor overrides the one it listens to (the same
 * event is known under more than one class name in this code base).
 */
public interface SceneModifyFunctionEvent {
    default void onEvent(FunctionListHolder event) {
    }
}
