// Event-bus subscriber for share new events: the bus finds the method below by name and parameter type.
package com.syteno.stencil.event;

import com.tuya.smart.common.light.ShareEvent;

public interface ShareNewEvent {
    void onEvent(ShareEvent event);
}
