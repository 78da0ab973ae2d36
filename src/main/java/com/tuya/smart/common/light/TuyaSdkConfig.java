/*
 * Holds SDK settings in static fields. init fills them, and getEnvConfig returns ONLINE when no
 * ApiConfig has been set.
 */
package com.tuya.smart.common.light;

import android.app.Application;

import com.syteno.stencil.app.ApiConfig;

@Deprecated
public class TuyaSdkConfig {
    public static String appStorage;
    public static String appSecret;
    public static String appId;
    /** The app key the SDK was set up with. */
    public static String clientId;
    public static ApiConfig apiConfig;
    public static void init(Application application, String appId, String appKey, String appSecret, ApiConfig apiConfig) {
        // The storage path is resolved from the application during init rather than passed in.
        appStorage = AppContextFactory.resolveAppStorage(application);
        TuyaSdkConfig.appSecret = appSecret;
        TuyaSdkConfig.apiConfig = apiConfig;
        TuyaSdkConfig.appId = appId;
        clientId = appKey;
    }

    /**
     * Returns ONLINE before init runs, or when init was given a null ApiConfig.
     */
    public static ApiConfig.EnvConfig getEnvConfig(){
        if (apiConfig != null) {
            return apiConfig.getEnvConfig();
        }
        return ApiConfig.EnvConfig.ONLINE;
    }
}
