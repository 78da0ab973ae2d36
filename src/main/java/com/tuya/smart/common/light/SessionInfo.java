package com.tuya.smart.common.light;

public abstract class SessionInfo {

    public abstract long getTimestamp();

    public abstract TransportContext getDevice();

    public abstract EventData2 getDetails();

    /**
     * Callers only get the abstract accessors, never the concrete type.
     */
    public static SessionInfo create(long timestamp, TransportContext device, EventData2 details) {
        return new SessionInfoImpl(timestamp, device, details);
    }
}
