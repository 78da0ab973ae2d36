/*
 * Rate limiter that lets one call through per interval. tryAcquire succeeds only if at least
 * intervalMillis have passed since the last success, and records the time when it succeeds. The
 * default interval is 120 ms.
 */
package com.tuya.smart.common.light;

public class Throttler {
    public long intervalMillis = 120;
    public long lastTriggerTime;

    public Throttler(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }


    public Throttler() {
        this.intervalMillis = 120;
    }

    public void setIntervalMillis(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public boolean tryAcquire() {
        boolean isSuccess = false;
        synchronized (this) {
            // lastTriggerTime starts at 0, so the first call succeeds for any ordinary interval.
            // With 120 ms, calls at t, t+50 and t+130 return true, false and true.
            if ((System.currentTimeMillis() - lastTriggerTime) >= intervalMillis) {
                lastTriggerTime = System.currentTimeMillis();
                isSuccess = true;
            }
        }
        return isSuccess;
    }
}
