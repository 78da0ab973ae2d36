package com.tuya.smart.family.base.event;

/** MemberAddEvent: written from its callers in this repo; holds only the members they use (first pass). */
public interface MemberAddEvent {
}
