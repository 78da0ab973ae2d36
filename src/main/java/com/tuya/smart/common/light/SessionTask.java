// The push SDK tracker's session (a Meizu push SDK piece): an id that is renewed once the session timeout has
// passed since the last tracked event; checkSession runs on the session checker's schedule.
package com.tuya.smart.common.light;

import java.util.UUID;

public class SessionTask {
    private final long timeoutMillis;
    private String sessionId;
    private long lastAccess;

    public SessionTask(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public synchronized void checkSession() {
        long now = System.currentTimeMillis();
        if (sessionId == null || now - lastAccess >= timeoutMillis) {
            sessionId = UUID.randomUUID().toString();
            lastAccess = now;
        }
    }

    /** An event was tracked: the session stays open. */
    public synchronized void touch() {
        lastAccess = System.currentTimeMillis();
    }
}
