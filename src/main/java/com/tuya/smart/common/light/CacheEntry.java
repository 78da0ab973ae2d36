package com.tuya.smart.common.light;

// A cached value with the time (seconds) it was stored and how long (seconds) it stays valid; read by CacheExpiryChecker.

public class CacheEntry {
    private final String value;
    private final long timestamp;
    private final long validity;

    public CacheEntry(String value, long timestamp, long validity) {
        this.value = value;
        this.timestamp = timestamp;
        this.validity = validity;
    }

    public String getValue() {
        return value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getValidity() {
        return validity;
    }
}
