// Event posted on the SDK bus when a group was created, renamed, changed or removed; groupId is 0 when not given.
package com.tuya.smart.common.light;

public class GroupUpdateEvent {
    public final long groupId;

    public GroupUpdateEvent(long groupId) {
        this.groupId = groupId;
    }
}
