package com.tuya.smart.family.base.event;

import com.tuya.smart.common.light.HomeIdEvent;

/** MemberAddEvent: an event-bus subscriber told of a home id whose family is to be removed. */
public interface MemberAddEvent {
    void onEvent(HomeIdEvent event);
}
