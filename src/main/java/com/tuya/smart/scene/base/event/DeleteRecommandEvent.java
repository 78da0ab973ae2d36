package com.tuya.smart.scene.base.event;

import com.tuya.smart.common.light.RecommendDismissEvent;

/**
 * Event-bus listener for a recommended scene being dismissed.
 * Handlers are empty by default: an implementor overrides the one it listens to (the same
 * event is known under more than one class name in this code base).
 */
public interface DeleteRecommandEvent {
    default void onEvent(RecommendDismissEvent event) {
    }
}
