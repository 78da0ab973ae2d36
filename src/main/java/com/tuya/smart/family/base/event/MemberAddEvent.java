package com.tuya.smart.family.base.event;

import com.tuya.smart.common.light.HomeIdEvent;

/** MemberAddEvent: an event-bus subscriber told of the home id a member was added to. */
public interface MemberAddEvent {
    void onEvent(HomeIdEvent event);
}
