// Stand-in for React Native's instance manager while its JS runtime (native libraries, JS engine) is not
// rebuilt here: asked to create the React context, it makes a plain ReactApplicationContext (no JS runs)
// and hands it to its listeners on the UI thread, as the real manager does once a bundle has loaded.
package com.facebook.react;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.uimanager.UIImplementationProvider;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JsRuntimeStandInInstanceManager extends ReactInstanceManager {

    private final Context applicationContext;
    private final List<ReactInstanceEventListener> listeners = new CopyOnWriteArrayList<>();
    private volatile ReactContext currentContext;
    private volatile boolean started;

    /** The packages are the host's; their view managers are made by getOrCreateViewManagers as React Native does. */
    public JsRuntimeStandInInstanceManager(Context applicationContext, List<ReactPackage> packages) {
        super(applicationContext, null, null, null, null, null, packages, false, null,
                LifecycleState.BEFORE_CREATE, new UIImplementationProvider(), null, null, false, null,
                1, -1, null, Collections.emptyMap());
        this.applicationContext = applicationContext;
    }

    @Override
    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.remove(listener);
    }

    /** Creates the context once; the listeners hear of it on the UI thread. */
    @Override
    public void createReactContextInBackground() {
        if (started) {
            return;
        }
        started = true;
        UiThreadUtil.runOnUiThread(() -> {
            currentContext = new ReactApplicationContext(applicationContext);
            for (ReactInstanceEventListener listener : listeners) {
                listener.onReactContextInitialized(currentContext);
            }
        });
    }

    @Override
    public boolean hasStartedCreatingInitialContext() {
        return started;
    }

    @Override
    public ReactContext getCurrentReactContext() {
        return currentContext;
    }
}
