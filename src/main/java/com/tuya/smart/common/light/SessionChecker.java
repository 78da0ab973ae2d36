/*
 * Event tracker that queues its init task on TaskRunner and forwards dispatched results through
 * TaskRunner instead of the caller's thread. It also starts a periodic session check on a
 * single-thread scheduler. The scheduler is static, so once it is set, later instances start no
 * further check loop.
 */
package com.tuya.smart.common.light;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class SessionChecker extends BaseEventTracker {
    public static final String TAG = "dqqdbdq";
    public static ScheduledExecutorService scheduler;

    public SessionChecker(Config config) {
        super(config);
        // Init is queued before the session check is scheduled.
        TaskRunner.execute(initTask);
        startSessionCheck();
    }

    @Override
    public void dispatchResult(final TrackEvent result, final boolean success) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                SessionChecker.super.dispatchResult(result, success);
            }
        });
    }

    public void startSessionCheck() {
        // Starts only when checking is enabled and no scheduler exists yet.
        if (scheduler == null && sessionCheckEnabled) {
            PushLogger.debug(TAG, "Session checking has been resumed.");
            // Captures the current checkTask, so reassigning that field later does not change what
            // runs.
            final SessionTask sessionTask = checkTask;
            scheduler = Executors.newSingleThreadScheduledExecutor();
            // The first check runs after one interval, then every checkInterval in
            // checkIntervalUnit.
            scheduler.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    sessionTask.checkSession();
                }
            }, checkInterval, checkInterval, checkIntervalUnit);
        }
    }
}
