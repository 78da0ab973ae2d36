package com.tuya.smart.android.network.util;

/**
 * Keeps the difference between the cloud's clock (the "t" of each API answer) and the phone's, and
 * whether the app is in the foreground.
 */
public final class TimeStampManager {
    private static final TimeStampManager INSTANCE = new TimeStampManager();

    private volatile long offsetMillis;
    private volatile boolean foreground;

    private TimeStampManager() {
    }

    public static TimeStampManager instance() {
        return INSTANCE;
    }

    /** Records the server time (milliseconds) of an answer just received. */
    public void setServerTime(long serverMillis) {
        if (serverMillis > 0) {
            offsetMillis = serverMillis - System.currentTimeMillis();
        }
    }

    /** The current time on the server's clock, in milliseconds. */
    public long getCurrentTimeStamp() {
        return System.currentTimeMillis() + offsetMillis;
    }

    public void onCreated() {
        foreground = true;
    }

    public void onStop() {
        foreground = false;
    }

    public boolean isForeground() {
        return foreground;
    }
}
