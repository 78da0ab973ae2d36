// Event-bus subscriber for scan events: the bus finds the method below by name and parameter type.
package com.syteno.stencil.event;

import com.tuya.smart.common.light.SceneEvent;

public interface ScanEvent {
    void onEvent(SceneEvent event);
}
