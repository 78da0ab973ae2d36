package com.tuya.smart.scene.base.event;

import com.tuya.smart.common.light.LabelProvider;
import com.tuya.smart.common.light.NameFlag;

/**
 * Event-bus listener for a scene added from a recommendation.
 * Handlers are empty by default: an implementor overrides the one it listens to (the same
 * event is known under more than one class name in this code base).
 */
public interface AddSceneFromRecommandEvent {
    default void onEventMainThread(LabelProvider event) {
    }

    default void onEvent(NameFlag event) {
    }
}
