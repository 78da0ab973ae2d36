// Event-bus subscriber for page close events: the bus finds the method below by name and parameter type.
package com.syteno.stencil.event;

import com.tuya.smart.common.light.EmptyPlaceholder;

public interface PageCloseEvent {
    void onEvent(EmptyPlaceholder event);
}
