// Event-bus subscriber for group device jump events: the bus finds the method below by name and parameter type.
package com.syteno.stencil.event;

import com.tuya.smart.common.light.TimeEvent;

public interface GroupDeviceJumpEvent {
    void onEvent(TimeEvent event);
}
