package com.tuya.smart.interior.event;

/** Receiver of ZigbeeSubDevDpUpdateEvent messages on the event bus. */
public interface ZigbeeSubDevDpUpdateEvent {
    void onEventMainThread(com.tuya.smart.common.light.ZigbeeSubDevDpUpdateEventModel event);
}
