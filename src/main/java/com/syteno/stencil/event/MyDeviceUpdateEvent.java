// Event-bus subscriber for my device update events: the bus finds the method below by name and parameter type.
package com.syteno.stencil.event;

import com.tuya.smart.common.light.MyDeviceUpdateEventModel;

public interface MyDeviceUpdateEvent {
    void onEventMainThread(MyDeviceUpdateEventModel event);
}
