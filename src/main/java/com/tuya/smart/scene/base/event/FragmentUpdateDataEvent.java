package com.tuya.smart.scene.base.event;

import com.tuya.smart.common.light.FragmentUpdateDataModel;
import com.tuya.smart.common.light.RoomSwitchEvent;

/**
 * Event-bus listener asking the scene pages to reload (for example after a room switch).
 * Handlers are empty by default: an implementor overrides the one it listens to (the same
 * event is known under more than one class name in this code base).
 */
public interface FragmentUpdateDataEvent {
    default void onEvent(FragmentUpdateDataModel event) {
    }

    default void onEvent(RoomSwitchEvent event) {
    }
}
