// Event posted on the SDK bus when a shared group was taken from the home (EventPoster.postGroupEvent); nothing receives it.
package com.tuya.smart.common.light;

public class GroupUpdateEvent {
    public final long groupId;

    public GroupUpdateEvent(long groupId) {
        this.groupId = groupId;
    }
}
