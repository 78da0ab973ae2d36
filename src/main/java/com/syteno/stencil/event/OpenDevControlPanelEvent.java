// Event-bus subscriber for open device control panel events: the bus finds the method below by name and parameter type.
package com.syteno.stencil.event;

import com.tuya.smart.common.light.PanelOpenFailedEvent;

public interface OpenDevControlPanelEvent {
    void onEventMainThread(PanelOpenFailedEvent event);
}
