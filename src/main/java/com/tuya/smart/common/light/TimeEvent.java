// Event posted on the SDK bus to open a group's panel; holds the group id (read through getTime()).
package com.tuya.smart.common.light;

public class TimeEvent {
    private final long time;

    public TimeEvent(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
