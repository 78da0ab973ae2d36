package com.tuya.smart.interior.event;

/** Receiver of DevUpdateEvent messages on the event bus. */
public interface DevUpdateEvent {
    void onEventMainThread(com.tuya.smart.common.light.StringPair event);
}
