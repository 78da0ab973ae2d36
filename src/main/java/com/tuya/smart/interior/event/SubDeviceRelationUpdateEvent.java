package com.tuya.smart.interior.event;

/** Receiver of SubDeviceRelationUpdateEvent messages on the event bus. */
public interface SubDeviceRelationUpdateEvent {
    void onEventMainThread(com.tuya.smart.common.light.LinkItem event);
}
