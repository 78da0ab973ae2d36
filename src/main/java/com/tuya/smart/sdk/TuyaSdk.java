package com.tuya.smart.sdk;

import android.app.Application;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.provider.ApiUrlProvider;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.api.INeedLoginWithTypeListener;
import com.tuya.smart.sdk.api.INeedLoginListener;

import java.util.Locale;

/**
 * Facade of the device SDK: start-up settings (app key, secret, channel, version, API URL
 * provider), the need-login listeners, debug mode, plus the application, event bus and location
 * of TuyaBaseSdk.
 */
public class TuyaSdk extends TuyaBaseSdk {

    private static String appKey;
    private static String appSecret;
    private static String channel;
    private static String appVersion;
    private static ApiUrlProvider apiUrlProvider;
    private static boolean debugMode;
    private static INeedLoginListener needLoginListener;
    private static INeedLoginWithTypeListener needLoginWithTypeListener;

    public static void init(Application application) {
        TuyaSmartSdk.init(application);
        TuyaSmartNetWork.init(application, appKey, appSecret, channel, appVersion, apiUrlProvider);
    }

    public static void init(Application application, String key, String secret) {
        appKey = key;
        appSecret = secret;
        TuyaSmartSdk.init(application);
        TuyaSmartNetWork.init(application, appKey, appSecret, channel, appVersion, apiUrlProvider);
    }

    public static void init(Application application, String key, String secret, String ttid, String version,
                            ApiUrlProvider provider) {
        appKey = key;
        appSecret = secret;
        channel = ttid;
        appVersion = version;
        apiUrlProvider = provider;
        TuyaSmartSdk.init(application);
        TuyaSmartNetWork.init(application, appKey, appSecret, channel, appVersion, apiUrlProvider);
    }

    public static String getAppkey() {
        return appKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static String getTtid() {
        return channel;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static ApiUrlProvider getApiUrlProvider() {
        return apiUrlProvider;
    }

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setOnNeedLoginListener(INeedLoginListener listener) {
        needLoginListener = listener;
    }

    public static INeedLoginListener getNeedLoginListener() {
        return needLoginListener;
    }

    public static void setOnNeedLoginWithTypeListener(INeedLoginWithTypeListener listener) {
        needLoginWithTypeListener = listener;
    }

    public static INeedLoginWithTypeListener getNeedLoginWithTypeListener() {
        return needLoginWithTypeListener;
    }

    /** True when the device is set to a region outside mainland China. */
    public static boolean isForeginAccount() {
        return !"CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }
}
