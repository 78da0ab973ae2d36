package com.tuya.smart.interior.event;

/** Receiver of DpUpdateEvent messages on the event bus. */
public interface DpUpdateEvent {
    void onEventMainThread(com.tuya.smart.common.light.DpUpdateEventModel event);
}
