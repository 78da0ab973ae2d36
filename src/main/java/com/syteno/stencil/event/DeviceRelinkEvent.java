// Event-bus subscriber for device relink events: the bus finds the method below by name and parameter type.
package com.syteno.stencil.event;

import com.tuya.smart.common.light.ValueProvider;

public interface DeviceRelinkEvent {
    void onEvent(ValueProvider event);
}
