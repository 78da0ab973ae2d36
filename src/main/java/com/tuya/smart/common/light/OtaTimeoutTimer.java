package com.tuya.smart.common.light;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers, per device, the last OTA status (2 success, 3 failure, 16 timeout ...) with the
 * firmware's timeout in seconds, and when the current upgrade last showed progress.
 */
public class OtaTimeoutTimer {
    private static final OtaTimeoutTimer INSTANCE = new OtaTimeoutTimer();

    private final Map<String, Status> statuses = new HashMap<>();
    private volatile long startTime;

    public static OtaTimeoutTimer getInstance() {
        return INSTANCE;
    }

    /** Time of the last progress event of the running upgrade. */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public synchronized void updateStatus(int type, int timeoutSeconds, String devId) {
        statuses.put(devId, new Status(type, timeoutSeconds, System.currentTimeMillis()));
    }

    public synchronized Status getStatus(String devId) {
        return statuses.get(devId);
    }

    /** True while the device's recorded status is younger than its timeout. */
    public synchronized boolean isWithinTimeout(String devId) {
        Status status = statuses.get(devId);
        return status != null && System.currentTimeMillis() - status.time < status.timeoutSeconds * 1000L;
    }

    /** One recorded status. */
    public static class Status {
        public final int type;
        public final int timeoutSeconds;
        public final long time;

        public Status(int type, int timeoutSeconds, long time) {
            this.type = type;
            this.timeoutSeconds = timeoutSeconds;
            this.time = time;
        }
    }
}
