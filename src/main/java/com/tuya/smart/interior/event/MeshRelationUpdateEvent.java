package com.tuya.smart.interior.event;

/** Receiver of MeshRelationUpdateEvent messages on the event bus. */
public interface MeshRelationUpdateEvent {
    void onEventMainThread(com.tuya.smart.common.light.MeshRelationUpdateEventModel event);
}
