/*
 * Holds an enabled flag and a list of timestamps. The constructor keeps the given list itself, so
 * later changes to it show through getTimestamps.
 */
package com.tuya.smart.common.light;

import java.util.LinkedList;

public class TimestampState {
    public final boolean enabled;
    public final LinkedList<Long> timestamps;

    public TimestampState(boolean enabled, LinkedList<Long> timestamps) {
        this.enabled = enabled;
        this.timestamps = timestamps;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public LinkedList<Long> getTimestamps() {
        return timestamps;
    }

}
