// Event-bus subscriber for add user events: the bus finds the method below by name and parameter type.
package com.syteno.stencil.event;

import com.tuya.smart.common.light.LightEmptyPlaceholder;

public interface AddUserEvent {
    void onEvent(LightEmptyPlaceholder event);
}
