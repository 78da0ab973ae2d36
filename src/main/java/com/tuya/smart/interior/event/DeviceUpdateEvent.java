package com.tuya.smart.interior.event;

/** Receiver of DeviceUpdateEvent messages on the event bus. */
public interface DeviceUpdateEvent {
    void onEventMainThread(com.tuya.smart.common.light.DeviceUpdateEventModel event);
}
