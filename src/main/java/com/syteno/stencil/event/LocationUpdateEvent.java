// Event-bus subscriber marker for location update events: implementing classes receive them in their onEvent
// methods, which the bus finds by name and parameter type.
package com.syteno.stencil.event;

public interface LocationUpdateEvent {
    void onEvent(com.tuya.smart.common.light.LocationHolder holder);
}
