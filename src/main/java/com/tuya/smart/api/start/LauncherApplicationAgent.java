/*
 * A process-wide singleton keeps the Application once attach is called. It relays four activity
 * lifecycle events (created, started, stopped, destroyed) from that Application to every
 * registered CrossActivityLifecycleCallback, in registration order. Listeners may register before
 * or after attach, but they only hear events that happen after both. isMainProcess works out
 * whether this process is the app's main one and caches the answer, so it should be asked after
 * attach.
 */
package com.tuya.smart.api.start;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.common.light.PipeLineClassLoader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the Application once the app attaches it at start and fans activity lifecycle events out
 * to the framework's CrossActivityLifecycleCallback listeners (app foreground/background watchers).
 */
public class LauncherApplicationAgent {

    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();

    /**
     * Copy-on-write lets listeners register or unregister while events are being dispatched,
     * without a ConcurrentModificationException. Each dispatch loop walks a snapshot of the list.
     */
    private final List<CrossActivityLifecycleCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Volatile, so isReady and getApplication on other threads see the attached app.
     */
    private volatile Application application;
    /**
     * Boxed, so null means the answer has not been worked out yet. Once set, it is reused.
     */
    private Boolean mainProcess;

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    /** Same as getInstance(). */
    public static LauncherApplicationAgent getAgent() {
        return INSTANCE;
    }

    /** Attaches the application and starts forwarding its activity lifecycle events. */
    public synchronized void attach(Application app) {
        // Ignores null, and ignores a repeat of the same app, so its callbacks are not registered
        // twice; registering twice would deliver every event twice.
        if (app == null || application == app) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                for (CrossActivityLifecycleCallback cb : callbacks) {
                    cb.onCreated(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                for (CrossActivityLifecycleCallback cb : callbacks) {
                    cb.onStarted(activity);
                }
            }

            // Resumed, paused and save-state events are not forwarded, because the listener
            // interface has no methods for them.
            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                for (CrossActivityLifecycleCallback cb : callbacks) {
                    cb.onStopped(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                for (CrossActivityLifecycleCallback cb : callbacks) {
                    cb.onDestroyed(activity);
                }
            }
        });
    }

    public Application getApplication() {
        return application;
    }

    /** True once an application has been attached. */
    public boolean isReady() {
        return application != null;
    }

    /** True in the app's main process (the process named like the package). */
    public synchronized boolean isMainProcess() {
        if (mainProcess == null) {
            Application app = application;
            if (app == null) {
                // Before attach there is no app to ask, so true is returned and nothing is cached;
                // the real answer is worked out on a later call.
                return true;
            }
            String processName = PipeLineClassLoader.getProcessName(app);
            // An empty process name also counts as main. For example, package "com.example"
            // running in process "com.example:push" gives false, and that result is kept for every
            // later call.
            mainProcess = TextUtils.isEmpty(processName) || TextUtils.equals(processName, app.getPackageName());
        }
        return mainProcess;
    }

    public void registerCrossActivityLifecycleCallback(CrossActivityLifecycleCallback callback) {
        // The contains check keeps a callback from being added twice, and null is ignored.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCrossActivityLifecycleCallback(CrossActivityLifecycleCallback callback) {
        callbacks.remove(callback);
    }

    /** Same as registerCrossActivityLifecycleCallback. */
    public void registerListener(CrossActivityLifecycleCallback callback) {
        registerCrossActivityLifecycleCallback(callback);
    }

    /**
     * Activity lifecycle events of every activity of the app.
     */
    public interface CrossActivityLifecycleCallback {
        void onCreated(Activity activity);

        void onStarted(Activity activity);

        void onStopped(Activity activity);

        void onDestroyed(Activity activity);
    }
}
