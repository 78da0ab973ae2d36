/*
 * Abstract value type holding a timestamp, a TransportContext and an EventInternal; create returns
 * a SessionInfoImpl built from the three values.
 */
package com.tuya.smart.common.light;

import com.google.android.datatransport.runtime.EventInternal;

public abstract class SessionInfo {

    public abstract long getTimestamp();

    public abstract TransportContext getDevice();

    public abstract EventInternal getDetails();

    public static SessionInfo create(long timestamp, TransportContext device, EventInternal details) {
        return new SessionInfoImpl(timestamp, device, details);
    }
}
