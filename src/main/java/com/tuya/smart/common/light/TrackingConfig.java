package com.tuya.smart.common.light;

// Whether HmsSdkTracker may send and flush its events.

public final class TrackingConfig {
    private static final TrackingConfig INSTANCE = new TrackingConfig();

    private volatile boolean enabled = true;

    public static TrackingConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
