package com.tuya.smart.apm.page;

import android.os.SystemClock;

/**
 * Marks the launch and pause of pages (from the main looper's lifecycle messages) with the
 * uptime at which they happened.
 */
public final class PageTracker {

    private static final PageTracker INSTANCE = new PageTracker();

    private volatile long launchTime;
    private volatile long launchEventTime;
    private volatile long pauseTime;
    private volatile long pauseEventTime;

    private PageTracker() {
    }

    public static PageTracker get() {
        return INSTANCE;
    }

    /** A launch message is about to run. */
    public void onLaunch() {
        launchTime = SystemClock.uptimeMillis();
    }

    /** A launch message has run. */
    public void onLaunchEvent() {
        launchEventTime = SystemClock.uptimeMillis();
    }

    /** A pause message is about to run. */
    public void onPause() {
        pauseTime = SystemClock.uptimeMillis();
    }

    /** A pause message has run. */
    public void onPauseEvent() {
        pauseEventTime = SystemClock.uptimeMillis();
    }

    /** Uptime (ms) of the last launch message start, 0 if none. */
    public long getLaunchTime() {
        return launchTime;
    }

    /** Time (ms) the last launch message took, 0 if unknown. */
    public long getLaunchCost() {
        return launchEventTime >= launchTime ? launchEventTime - launchTime : 0;
    }

    /** Time (ms) the last pause message took, 0 if unknown. */
    public long getPauseCost() {
        return pauseEventTime >= pauseTime ? pauseEventTime - pauseTime : 0;
    }
}
