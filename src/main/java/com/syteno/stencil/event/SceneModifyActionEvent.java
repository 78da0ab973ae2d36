// Event-bus subscriber for scene modify action events: the bus finds the method below by name and parameter type.
package com.syteno.stencil.event;

import com.tuya.smart.common.light.ActionWrapperHolder;

public interface SceneModifyActionEvent {
    void onEvent(ActionWrapperHolder event);
}
