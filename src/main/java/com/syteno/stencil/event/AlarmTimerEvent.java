// Event-bus subscriber for alarm timer events: the bus finds the method below by name and parameter type.
package com.syteno.stencil.event;

import com.tuya.smart.common.light.AlarmTimerEvent2;

public interface AlarmTimerEvent {
    void onEvent(AlarmTimerEvent2 event);
}
