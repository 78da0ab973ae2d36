/*
 * Builds the React Native instance manager used by device panels. Dev support and the bundle
 * source come from the BundleSettings delegate and getJSBundleFile. The package list is
 * MainReactPackage plus plugin packages registered for the "panel" business type, with
 * TYRCTAMapPackage placed last. Plugin constructors are found once and kept in a static set shared
 * by every host. In non-developer mode a custom handler catches native module exceptions. It
 * gathers device or group context from the current activity, reports the crash, shows a toast,
 * closes the activity and notifies NetworkTypeResolver.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.reactnative.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.xplatform.PlatformPluginManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PanelReactNativeHost extends ReactNativeHost {

    /**
     * Passed to NetworkTypeResolver.isDebugEnabled, which decides developer support and, through
     * it, whether the crash handler is installed.
     */
    public BundleSettings delegate;

    public PanelReactNativeHost(Application application, BundleSettings delegate) {
        super(application);
        this.delegate = delegate;
    }

    /**
     * Given to the builder so a new instance starts in BEFORE_CREATE until an activity lifecycle
     * moves it on.
     */
    public LifecycleState getInitialLifecycleState() {
        return LifecycleState.BEFORE_CREATE;
    }

    @Override
    public ReactInstanceManager createReactInstanceManager() {
        return createReactInstanceBuilder().build();
    }

    public ReactInstanceManagerBuilder createReactInstanceBuilder() {
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
            .setApplication(getApplication())
            .setJSMainModulePath(getJSMainModuleName())
            .setUseDeveloperSupport(getUseDeveloperSupport())
            .setRedBoxHandler(getRedBoxHandler())
            .setJavaScriptExecutorFactory(getJavaScriptExecutorFactory())
            .setUIImplementationProvider(getUIImplementationProvider())
            .setInitialLifecycleState(getInitialLifecycleState());
        // Native module exceptions are routed to the custom handler only when developer support is
        // off.
        if (!getUseDeveloperSupport()) {
            builder.setNativeModuleCallExceptionHandler(createExceptionHandler());
        }

        for (ReactPackage reactPackage : getPackages()) {
            builder.addPackage(reactPackage);
        }

        String jsBundleFile = getJSBundleFile();
        // The path is stored before the null check, so the preference is written whichever branch
        // follows.
        PreferencesUtil.set("rn_jsbundle_file_path", jsBundleFile);
        if (jsBundleFile != null) {
            builder.setJSBundleFile(jsBundleFile);
        } else {
            // With no bundle file, an asset name is required; assertNotNull fails if that is null
            // too.
            builder.setBundleAssetName(Assertions.assertNotNull(getBundleAssetName()));
        }
        return builder;
    }

    @Override
    public List<ReactPackage> getPackages() {

        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new MainReactPackage());

        ReactPackage tyRCTMapPackage = null;

        // Constructors are collected only while the static set is empty, so the plugin scan runs
        // once per process and later hosts reuse the result. Classes without a public no-argument
        // constructor are skipped.
        if (extraPackageConstructors.size() == 0) {
            //拿到配置的package class list
            Set<Class> castUPackages = PlatformPluginManager.instance(getApplication()).getRctPackageByBizType("panel");

            if (castUPackages != null && castUPackages.size() > 0) {
                for (Class packageClazz : castUPackages) {
                    Constructor<ReactPackage> packageConstructor;
                    try {
                        packageConstructor = packageClazz.getConstructor();
                        extraPackageConstructors.add(packageConstructor);
                    } catch (NoSuchMethodException e) {
                        e.getMessage();
                    }
                }
            }
        }

        if (extraPackageConstructors.size() > 0) {
            //构建package
            for (Constructor<ReactPackage> packageConstructor : extraPackageConstructors) {
                ReactPackage castUPackage = null;
                try {
                    // A fresh package instance is built from each cached constructor on every
                    // call; any that fail to instantiate are left out.
                    castUPackage = packageConstructor.newInstance();

                    // The map package is held back and appended after all others. If several
                    // classes have this simple name, only the last one instantiated is kept.
                    if ("TYRCTAMapPackage".equals(castUPackage.getClass().getSimpleName())) {
                        tyRCTMapPackage = castUPackage;
                    } else {
                        packages.add(castUPackage);
                    }
                } catch (InstantiationException e) {
                    e.getMessage();
                } catch (IllegalAccessException e) {
                    e.getMessage();
                } catch (InvocationTargetException e) {
                    e.getMessage();
                }

            }
        }

        //高德地图插件最后加载
        if (tyRCTMapPackage != null)
            packages.add(tyRCTMapPackage);

        return packages;
    }

    @Override
    public boolean getUseDeveloperSupport() {
        // Developer mode is decided by the delegate's settings, not by the build type.
        return NetworkTypeResolver.isDebugEnabled(delegate);
    }

    @Override
    public String getJSMainModuleName() {
        return "index.android";
    }

    public final NativeModuleCallExceptionHandler createExceptionHandler() {
        return new NativeModuleCallExceptionHandler() {
            @Override
            public void handleException(Exception e) {
                // Without a current React context the exception produces no report, toast or
                // finish.
                ReactContext reactContext = getReactInstanceManager().getCurrentReactContext();

                if (reactContext != null) {
                    Activity activity = reactContext.getCurrentActivity();
                    HashMap<String, Object> extraData = new HashMap<>();

                    if (activity != null) {
                        String devId = IntentExtras.getDevId(activity);
                        String uiId = IntentExtras.getUiId(activity);
                        if (uiId != null) {
                            extraData.put("uiId", uiId);
                        }
                        String uiPath = IntentExtras.getUiPath(activity);
                        if (uiPath != null) {
                            extraData.put("uiVersion", uiPath);
                        }
                        boolean isSplit = IntentExtras.isSplit(activity);
                        extraData.put("mode", isSplit ? "1" : "0");
                        long groupId = IntentExtras.getGroupId(activity);
                        // Device details are added only for a non-empty devId.
                        if (devId != null && !TextUtils.isEmpty(devId)) {
                            extraData.put("devId", devId);
                            DeviceBean deviceBean = null;
                            // A group id of -1 selects a direct device lookup. Any other value
                            // takes the first device of that group, if the group has devices.
                            if (groupId == -1) {
                                deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                            } else {
                                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                                if (groupBean != null && groupBean.getDeviceBeans() != null && groupBean.getDeviceBeans().size() > 0) {
                                    deviceBean = groupBean.getDeviceBeans().get(0);
                                }
                            }
                            if (deviceBean != null) {
                                extraData.put("rnVersion", deviceBean.getAppRnVersion());
                                extraData.put("pId", deviceBean.getProductId());
                            }
                        }
                    }

                    // Records which thread raised the exception, since this handler can be called
                    // off the UI thread.
                    extraData.put("errorThread", Thread.currentThread().getName());
                    String message = getStackTraceString(e);

                    handleCrash(reactContext, activity, extraData, message);
                }
            }
        };
    }

    /**
     * 处理异常
     */
    public final void handleCrash(ReactContext reactContext, final Activity activity, HashMap<String, Object> extraData, String message) {
        // The report is sent first. The toast and finish are queued on the UI queue thread only
        // when an activity exists. NetworkTypeResolver.onCrash is called in every case.
        CrashLogger.report(reactContext, extraData, message);
        if (activity != null) {
            reactContext.runOnUiQueueThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil5.showToast(getApplication(), getApplication().getString(R.string.ty_device_crash_tips));

                    activity.finish();
                }
            });
        }
        NetworkTypeResolver.onCrash();
    }

    /**
     * Renders the full stack trace into a string; if writing it fails, the failure's own message
     * is returned instead.
     */
    public final String getStackTraceString(Throwable throwable) {
        String stackTraceString;
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter writer = new PrintWriter(stringWriter);
            throwable.printStackTrace(writer);
            stackTraceString = stringWriter.toString();
            writer.close();
            stringWriter.close();
        } catch (Exception e) {
            stackTraceString = e.getMessage();
        }
        return stackTraceString;
    }

    /**
     * Static, so constructors found by one host are reused by every later host in the process.
     */
    public static Set<Constructor<ReactPackage>> extraPackageConstructors = new HashSet<>();

    public BundleSettings getDelegate() {
        return delegate;
    }
}
