// The value form of SessionInfo: when an event was kept, for which transport context, and the event.
package com.tuya.smart.common.light;

import com.google.android.datatransport.runtime.EventInternal;

/**
 * An immutable value: every field is final and set once in the constructor.
 */
final class SessionInfoImpl extends SessionInfo {
    private final long timestamp;
    private final TransportContext device;
    private final EventInternal details;

    SessionInfoImpl(long timestamp, TransportContext device, EventInternal details) {
        // A null device or details is rejected here, so the getters never return null. The
        // timestamp is taken as given, zero or negative included.
        if (device == null || details == null) {
            throw new NullPointerException("Null device or details");
        }
        this.timestamp = timestamp;
        this.device = device;
        this.details = details;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public TransportContext getDevice() {
        return device;
    }

    @Override
    public EventInternal getDetails() {
        return details;
    }
}
