// Event-bus subscriber for scene list modify events: the bus finds the method below by name and parameter type.
package com.syteno.stencil.event;

import com.tuya.smart.common.light.SceneListModifyModel;

public interface SceneListModifyEvent {
    void onEvent(SceneListModifyModel event);
}
