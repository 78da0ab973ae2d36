/*
 * Hosts a React Native screen inside an activity. onCreate builds a presenter from the device id,
 * group id and virtual flag in the intent, then decides whether the normal delegate lifecycle
 * runs. That choice is kept in useSuperLifecycle and gates onPause, onResume and onDestroy. When
 * the lifecycle runs, loadApp creates the root view and starts the app with options that
 * getLaunchOptions builds from the presenter's arguments plus UI and intent extras.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.i18nmanager.I18nUtil;

public class LightReactActivityDelegate extends ReactActivityDelegate {

    public final Activity activity;
    public ReactRootView rootView;
    public BundlePresenter presenter;
    public ReactNativeHost reactNativeHost;
    public boolean useSuperLifecycle;

    public LightReactActivityDelegate(Activity activity, String mainComponentName) {
        super(activity, mainComponentName);
        this.activity = activity;
    }

    /**
     * Does nothing before loadApp has created the root view or after onDestroy has released it.
     */
    public void setRootBackgroundColor(int color) {
        if (rootView != null) {
            ((FrameLayout) rootView).setBackgroundColor(color);
        }
    }

    @Override
    public Bundle getLaunchOptions() {
        // With no presenter, as for an unknown device type, the app starts with an empty Bundle
        // and none of the extras below.
        if (presenter != null) {
            Bundle bundle;
            bundle = presenter.buildArguments();
            // UI info goes into the presenter's devInfo sub-bundle, the bundle is then passed to
            // CrashLogger.appendLaunchInfo, and last the intent's extraInfo bundle is attached
            // under the key extraInfo.
            putUiInfo(bundle);
            CrashLogger.appendLaunchInfo(bundle);
            if (activity.getIntent() != null) {
                Bundle extraInfo = activity.getIntent().getBundleExtra("extraInfo");
                if (extraInfo != null) {
                    bundle.putBundle("extraInfo", extraInfo);
                }
            }
            return bundle;
        } else {
            return new Bundle();
        }
    }

    @Override
    public void loadApp(String appKey) {
        // Guards against a second start; rootView stays set from here until onDestroy unmounts it.
        if (rootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }
        rootView = createRootView();
        rootView.setBackgroundColor(Color.WHITE);
        rootView.startReactApplication(
                getReactNativeHost().getReactInstanceManager(),
                appKey,
                getLaunchOptions());

        // The view becomes the content view only after startReactApplication has received the
        // launch options.
        activity.setContentView(rootView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initRn();
        configRTL(I18nUtil.getInstance());
        configStatusBar();
        MeshDeviceInfo.Builder builder = new MeshDeviceInfo.Builder();
        builder.setDevId(IntentExtras.getDevId(activity));
        builder.setGroupId(IntentExtras.getGroupId(activity));
        builder.setBleFlag(IntentExtras.isVirtualDevice(activity));
        MeshDeviceInfo deviceInfo = builder.build();

        // The presenter is built before super.onCreate because React Native's delegate loads the
        // app there, and loadApp reads the presenter through getLaunchOptions.
        presenter = createPresenter(deviceInfo);
        // The super lifecycle runs on a fresh start, once initialized, or when "restore" is not
        // true. Otherwise the app is never started, the user is routed "home", and pause, resume
        // and destroy are skipped, but destroy still releases the presenter.
        useSuperLifecycle = savedInstanceState == null ||
                InitFlagHolder.getInstance().isInitialized() ||
                !savedInstanceState.getBoolean("restore", false);
        if (useSuperLifecycle) {
            super.onCreate(savedInstanceState);
        } else {
            PanelRouter.route(new DialogRequest(activity, "home"));
        }

    }

    @Override
    public void onDestroy() {
        // Teardown happens here in place of super.onDestroy: the root view is unmounted first,
        // then the presenter, then the host's instance manager is destroyed and the host cleared.
        if (useSuperLifecycle) {
            if (rootView != null) {
                rootView.unmountReactApplication();
                rootView = null;
            }
            if (presenter != null) {
                presenter.onDestroy();
            }
            if (getReactNativeHost().hasInstance()) {
                getReactNativeHost().getReactInstanceManager().onHostDestroy(activity);
            }
            if (getReactNativeHost().hasInstance()) {
                getReactNativeHost().clear();
            }
        } else if (presenter != null) {
            presenter.onDestroy();
        }

    }

    @Override
    public void onPause() {
        if (useSuperLifecycle) {
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        if (useSuperLifecycle) {
            super.onResume();
        }
    }

    private void initRn() {
        ReactInitializer.getInstance().init();

    }

    public final void putUiInfo(Bundle bundle) {
        // Only changes a bundle that already has a devInfo sub-bundle; otherwise nothing is added.
        if (bundle != null && bundle.getBundle("devInfo") != null) {
            Bundle devBundle = bundle.getBundle("devInfo");
            if (activity != null && activity.getIntent() != null) {
                String uiId = IntentExtras.getUiId(activity);
                String uiVersion = activity.getIntent().getStringExtra("uiVERSION");
                devBundle.putString("uiId", uiId);
                // Joins id and version with an underscore, e.g. "abc" and "1.0" give "abc_1.0"; a
                // missing version extra yields "abc_null".
                devBundle.putString("ui", uiId + "_" + uiVersion);
            }
        }
    }

    public final BundlePresenter createPresenter(MeshDeviceInfo deviceInfo) {
        BundlePresenter bundlePresenter = null;
        // Types 1 and 2 look up a mesh presenter by device id, 4 opens a device panel and 3 a
        // group panel with a null second argument; any other type leaves the presenter null.
        switch (deviceInfo.getType()) {
            case 1:
            case 2:
                bundlePresenter = BlueMeshHelper2.findMeshDevice(activity, deviceInfo.getDevId());
                break;
            case 4:
                bundlePresenter = new DevicePanelLauncher(activity, deviceInfo.getDevId());
                break;
            case 3:
                bundlePresenter = new GroupLaunchBundleProvider(activity, null);
                break;
            default:
                break;
        }
        return bundlePresenter;
    }

    private void configRTL(I18nUtil util) {
        // Passing false turns right-to-left layout off for this activity.
        util.allowRTL(activity, false);
    }

    private void configStatusBar() {
        StatusBarHelper.setStatusBarColor(activity, Color.parseColor("#000000"));
    }


}
