// Event-bus subscriber for place choose events: the bus finds the method below by name and parameter type.
package com.syteno.stencil.event;

import com.tuya.smart.common.light.CurrentLocationEvent;

public interface PlaceChooseEvent {
    void onEvent(CurrentLocationEvent event);
}
