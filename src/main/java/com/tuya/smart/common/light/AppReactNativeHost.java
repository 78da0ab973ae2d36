/*
 * Customises PanelReactNativeHost for the app. The React instance builder is tagged with the SDK
 * version through a reflective setLevelTag call. The JS bundle comes from the BundleSettings
 * delegate's bundle path when one is set. A network-type package is appended to the parent's
 * packages when the delegate enables it.
 */
package com.tuya.smart.common.light;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AppReactNativeHost extends PanelReactNativeHost {

    public AppReactNativeHost(Application application, BundleSettings delegate) {
        super(application, delegate);
    }

    @Override
    public ReactInstanceManagerBuilder createReactInstanceBuilder() {
        ReactInstanceManagerBuilder builder = super.createReactInstanceBuilder();
        try {
            // setLevelTag is only present in some React Native builds, so it is looked up reflectively
            Method setLevelTagMethod = builder.getClass().getMethod("setLevelTag", String.class);
            setLevelTagMethod.invoke(builder, SdkVersion.getVersion());
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return builder;
    }

    @Nullable
    @Override
    public String getJSBundleFile() {
        String bundlePath = getDelegate().getBundlePath();
        // A null or empty bundle path falls back to the parent host's bundle file.
        if (!TextUtils.isEmpty(bundlePath)) {
            return BundleFileResolver.resolve(bundlePath);
        }
        return super.getJSBundleFile();
    }

    @Override
    public List<ReactPackage> getPackages() {
        List<ReactPackage> packages = new ArrayList<>();
        packages.addAll(super.getPackages());
        if (getDelegate().isNetworkTypeReportEnabled()) {
            ReactPackage reactPackage = NetworkTypeResolver.resolve();
            if (reactPackage != null)
                packages.add(reactPackage);
        }
        return packages;
    }
}
