package com.tuya.smart.scene.base.event;

import com.tuya.smart.common.light.ScenePageModel;
import com.tuya.smart.common.light.SceneTabSwitchModel;

/**
 * Event-bus listener asking the scene tab to switch page.
 * Handlers are empty by default: an implementor overrides the one it listens to (the same
 * event is known under more than one class name in this code base).
 */
public interface SceneTabSwitchEvent {
    default void onEvent(SceneTabSwitchModel event) {
    }

    default void onEvent(ScenePageModel event) {
    }
}
