// Stand-in for the React Native JS runtime, a host that this build does not rebuild (its native
// libraries and JS engine do not run here, e.g. under Robolectric): a ReactNativeHost that is given
// the app's panel host (the repo's PanelReactNativeHost / AppReactNativeHost) and answers for it.
// Its instance manager is JsRuntimeStandInInstanceManager (it hands out a React context, no JS runs).
// hasInstance() is false, so the React activity lifecycle (resume, pause, back, destroy) skips it.
package com.facebook.react;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class JsRuntimeStandInHost extends ReactNativeHost {

    private final ReactNativeHost panelHost;

    public JsRuntimeStandInHost(Application application, ReactNativeHost panelHost) {
        super(application);
        this.panelHost = panelHost;
    }

    /** The app's panel host this stand-in answers for. */
    public ReactNativeHost getPanelHost() {
        return panelHost;
    }

    private ReactInstanceManager instanceManager;

    /** The stand-in instance manager (created on first use), given the panel host's packages. */
    @Override
    public synchronized ReactInstanceManager getReactInstanceManager() {
        if (instanceManager == null) {
            instanceManager = new JsRuntimeStandInInstanceManager(getApplication(), getPackages());
        }
        return instanceManager;
    }

    @Override
    public boolean hasInstance() {
        return false;
    }

    @Override
    public void clear() {
    }

    @Override
    public boolean getUseDeveloperSupport() {
        return panelHost != null && panelHost.getUseDeveloperSupport();
    }

    /** The packages the panel host would load (its native modules are created only when called). */
    @Override
    protected List<ReactPackage> getPackages() {
        return panelHost == null ? new ArrayList<>() : panelHost.getPackages();
    }

    @Override
    protected String getJSMainModuleName() {
        return panelHost == null ? super.getJSMainModuleName() : panelHost.getJSMainModuleName();
    }
}
