/*
 * Holds public, mutable device state: a timestamp and flags, plus a group ID or a label depending
 * on which constructor is used. No constructor sets names.
 */
package com.tuya.smart.common.light;

import java.util.List;

public class DeviceSnapshot {

    public List<String> names;
    public int flags;
    public String label;
    public long timestamp;
    public long groupId;

    public DeviceSnapshot(long timestamp, int flags) {
        this.timestamp = timestamp;
        this.groupId = this.groupId;
        this.flags = flags;
    }

    public DeviceSnapshot(long groupId, long timestamp, int flags) {
        this.timestamp = timestamp;
        this.groupId = groupId;
        this.flags = flags;
    }

    public DeviceSnapshot(long timestamp, String label, int flags) {
        this.timestamp = timestamp;
        this.label = label;
        this.flags = flags;
    }
}
