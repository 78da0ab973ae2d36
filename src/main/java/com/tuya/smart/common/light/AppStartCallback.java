/*
 * Starts LauncherStarter when the launcher agent reports that an activity has started. One shared
 * instance is kept in a nested holder and is wired up by register(). For each started activity, it
 * posts a start() call through that activity's window decor view. A null activity starts the
 * launcher at once, and the other lifecycle callbacks do nothing.
 */
package com.tuya.smart.common.light;

import android.app.Activity;

import com.tuya.smart.api.start.LauncherApplicationAgent;

public class AppStartCallback implements LauncherApplicationAgent.CrossActivityLifecycleCallback {

    /**
     * The nested holder keeps the shared instance, but the constructor is public, so separate
     * instances can still be created and registered.
     */
    public static final class SingletonHolder {
        public static final AppStartCallback instance = new AppStartCallback();

        public static AppStartCallback get() {
            return instance;
        }
    }

    public static AppStartCallback getInstance() {
        return SingletonHolder.get();
    }

    public AppStartCallback() {
    }

    /**
     * Until this is called, the agent has no reference to this instance.
     */
    public void register() {
        LauncherApplicationAgent.getInstance().registerCrossActivityLifecycleCallback(this);
    }

    @Override
    public void onStarted(Activity activity) {
        if (activity != null) {
            runWhenWindowReady(activity);
        } else {
            // With no activity there is no window to post to, so start() runs synchronously on the
            // calling thread.
            LauncherStarter.getInstance().start();
        }
    }

    /**
     * Does nothing for a null activity, so the only direct start() call is onStarted's null
     * branch.
     */
    public final void runWhenWindowReady(Activity activity) {
        if (activity != null) {
            // View.post queues the runnable on the UI thread's message queue, holding it until the
            // view is attached, so start() runs after this lifecycle dispatch instead of inside
            // it. Each start event with an activity queues one more call.
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    LauncherStarter.getInstance().start();
                }
            });
        }
    }

    @Override
    public void onCreated(Activity activity) {
    }

    @Override
    public void onDestroyed(Activity activity) {
    }

    @Override
    public void onStopped(Activity activity) {
    }
}
