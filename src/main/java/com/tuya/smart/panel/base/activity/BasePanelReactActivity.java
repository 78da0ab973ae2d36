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
import android.os.Bundle;

import com.tuya.smart.common.light.AppReactNativeHost;
import com.tuya.smart.common.light.BundleSettings;
import com.tuya.smart.common.light.IntentExtras;
import com.tuya.smart.common.light.LightReactActivityDelegate;
import com.tuya.smart.common.light.MeshDeviceInfo;
import com.tuya.smart.common.light.PresenterFactory;
import com.tuya.smart.panel.base.presenter.RNPanelPresenter;

public class BasePanelReactActivity extends ReactActivity {

    /** Name under which the panel's JS app is registered. */
    public static final String MAIN_COMPONENT = "TYRCTApp";

    private JsRuntimeStandInHost host;
    private LightReactActivityDelegate panelDelegate;
    private RNPanelPresenter panelPresenter;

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

    /** The panel's device or group presenter (by the page's device, group and virtual flag), which the panel's modules call. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        panelPresenter = PresenterFactory.createPresenter(new MeshDeviceInfo.Builder().setDevId(IntentExtras.getDevId(this))
                .setGroupId(IntentExtras.getGroupId(this)).setBleFlag(IntentExtras.isVirtualDevice(this)).build(), this);
        // the panel's modules talk to JS through the presenter once the React context is there
        panelPresenter.setReactContext(getReactContext());
        getPanelHost().getReactInstanceManager().addReactInstanceEventListener(panelPresenter::setReactContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        panelPresenter.onResume();
    }

    @Override
    protected void onPause() {
        panelPresenter.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        panelPresenter.onDestroy();
        super.onDestroy();
    }

    public RNPanelPresenter getPanelPresenter() {
        return panelPresenter;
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
