// Event-bus subscriber for group name edit events: the bus finds the method below by name and parameter type.
package com.syteno.stencil.event;

import com.tuya.smart.common.light.LightReservedStub;

public interface GroupNameEditEvent {
    void onEvent(LightReservedStub event);
}
