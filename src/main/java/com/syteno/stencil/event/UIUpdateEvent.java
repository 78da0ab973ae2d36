// Event-bus subscriber for UI update events: the bus finds the method below by name and parameter type.
package com.syteno.stencil.event;

import com.tuya.smart.common.light.CodeHolder;

public interface UIUpdateEvent {
    void onEventMainThread(CodeHolder event);
}
