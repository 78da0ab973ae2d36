/*
 * Provides one shared lifecycle listener that, once register() adds it to the
 * LauncherApplicationAgent, queues a new ActivityIdleHandler on the current thread's message queue
 * for each created activity that is not finishing. The started, stopped and destroyed callbacks do
 * nothing.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Looper;

import com.tuya.smart.api.start.LauncherApplicationAgent;

public class ActivityLifecycleListener implements LauncherApplicationAgent.CrossActivityLifecycleCallback {
    public static ActivityLifecycleListener getInstance() {
        return SingletonHolder.getInstance();
    }

    public void register() {
        LauncherApplicationAgent.getInstance().registerCrossActivityLifecycleCallback(this);

    }

    @Override
    public void onStarted(Activity activity) {

    }

    @Override
    public void onStopped(Activity activity) {

    }

    @Override
    public void onCreated(Activity activity) {
        // Null or finishing activities are skipped, so no idle work is queued for them.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Looper.myQueue().addIdleHandler(new ActivityIdleHandler());

    }

    @Override
    public void onDestroyed(Activity activity) {

    }

    public static final class SingletonHolder {
        public static final ActivityLifecycleListener instance = new ActivityLifecycleListener();

        public static ActivityLifecycleListener getInstance() {
            return instance;
        }
    }


}
