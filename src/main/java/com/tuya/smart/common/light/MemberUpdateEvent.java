package com.tuya.smart.common.light;

/** Posted on the app event bus when a member of the current place was added, changed or removed. */
public class MemberUpdateEvent {
    private final long homeId;

    public MemberUpdateEvent(long homeId) {
        this.homeId = homeId;
    }

    public long getHomeId() {
        return homeId;
    }
}
