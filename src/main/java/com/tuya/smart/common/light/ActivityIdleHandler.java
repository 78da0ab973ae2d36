package com.tuya.smart.common.light;

import android.os.MessageQueue;

/**
 * One-shot main-thread idle handler added when an activity is created: once the thread is idle it
 * starts the launcher pipelines (LauncherStarter, which runs them only once).
 */
public class ActivityIdleHandler implements MessageQueue.IdleHandler {
    @Override
    public boolean queueIdle() {
        LauncherStarter.getInstance().start();
        return false;
    }
}
