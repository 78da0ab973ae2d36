package com.tuya.smart.family.event;

import com.tuya.smart.common.light.FamilyJoinEventModel;

/** FamilyJoinEvent: event-bus subscriber for "joined a family". */
public interface FamilyJoinEvent {
    void onEvent(FamilyJoinEventModel event);
}
