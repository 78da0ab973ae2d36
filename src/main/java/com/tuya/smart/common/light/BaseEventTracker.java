// Base of the push SDK's event tracker (a Meizu push SDK piece): it keeps the session-check settings of its Config
// and the session, opens the session in its init task and hands on each tracked event's result.
package com.tuya.smart.common.light;

import java.util.concurrent.TimeUnit;

public class BaseEventTracker {
    protected final boolean sessionCheckEnabled;
    protected final long checkInterval;
    protected final TimeUnit checkIntervalUnit;
    protected final SessionTask checkTask;
    protected final Runnable initTask;

    public BaseEventTracker(Config config) {
        sessionCheckEnabled = config.sessionCheckEnabled;
        checkInterval = config.checkInterval;
        checkIntervalUnit = config.checkIntervalUnit;
        checkTask = new SessionTask(config.sessionTimeoutMillis);
        initTask = new Runnable() {
            @Override
            public void run() {
                checkTask.checkSession();
            }
        };
    }

    public void dispatchResult(TrackEvent result, boolean success) {
        checkTask.touch();
        PushLogger.debug("BaseEventTracker", "Event %s sent: %s", result, success);
    }

    /** The tracker's settings: session checks on, every 15 s, and a session ends after 30 minutes without events. */
    public static class Config {
        public boolean sessionCheckEnabled = true;
        public long checkInterval = 15;
        public TimeUnit checkIntervalUnit = TimeUnit.SECONDS;
        public long sessionTimeoutMillis = TimeUnit.MINUTES.toMillis(30);
    }
}
