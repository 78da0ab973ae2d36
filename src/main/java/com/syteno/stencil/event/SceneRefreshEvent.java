// Event-bus subscriber for scene refresh events: the bus finds the method below by name and parameter type.
package com.syteno.stencil.event;

import com.tuya.smart.common.light.SceneRefreshModel;

public interface SceneRefreshEvent {
    void onEvent(SceneRefreshModel event);
}
