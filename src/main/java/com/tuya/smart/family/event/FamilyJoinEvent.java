package com.tuya.smart.family.event;

/** FamilyJoinEvent: written from its callers in this repo; holds only the members they use (first pass). */
public interface FamilyJoinEvent {
}
