package com.tuya.smart.interior.event;

import com.tuya.smart.common.light.ToggleItem;

/** Receives online / offline changes of a device from the event bus (label = device id). */
public interface DeviceOnlineStatusEvent {
    void onEvent(ToggleItem event);
}
