// The React Native device panel page (route "panel_rn"): its launch values come from the repo's
// LightReactActivityDelegate and its presenters (DevicePanelLauncher, GroupLaunchBundleProvider).
// The JS runtime is the React Native host, not rebuilt here: the page runs on the stand-ins
// JsRuntimeStandInHost (given the repo's AppReactNativeHost) and JsRuntimeStandInRootView.
package com.tuya.smart.panel.base.activity;

import com.facebook.react.JsRuntimeStandInHost;
import com.facebook.react.JsRuntimeStandInRootView;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.tuya.smart.common.light.AppReactNativeHost;
import com.tuya.smart.common.light.BundleSettings;
import com.tuya.smart.common.light.LightReactActivityDelegate;

public class BasePanelReactActivity extends ReactActivity {

    /** Name under which the panel's JS app is registered. */
    public static final String MAIN_COMPONENT = "TYRCTApp";

    private JsRuntimeStandInHost host;
    private LightReactActivityDelegate panelDelegate;

    @Override
    protected String getMainComponentName() {
        return MAIN_COMPONENT;
    }

    /** Runs from ReactActivity's constructor, before this class's fields are set. */
    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        LightReactActivityDelegate delegate = new LightReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected ReactNativeHost getReactNativeHost() {
                return getPanelHost();
            }

            @Override
            protected ReactRootView createRootView() {
                return new JsRuntimeStandInRootView(getContext());
            }
        };
        panelDelegate = delegate;
        return delegate;
    }

    /** The host of this page (created on first use). */
    public JsRuntimeStandInHost getPanelHost() {
        if (host == null) {
            host = new JsRuntimeStandInHost(getApplication(),
                    new AppReactNativeHost(getApplication(), BundleSettings.getInstance()));
        }
        return host;
    }

    public LightReactActivityDelegate getPanelDelegate() {
        return panelDelegate;
    }

    /** The page's React context, or null while no JS runtime runs. */
    public ReactContext getReactContext() {
        ReactInstanceManager manager = getPanelHost().getReactInstanceManager();
        return manager == null ? null : manager.getCurrentReactContext();
    }
}
