package com.tuya.smart.android.network;

import android.content.Context;

import com.tuya.smart.android.base.provider.ApiUrlProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Settings and shared HTTP client of the cloud API layer. The API URL comes, in this order, from
 * the system property {@value #API_URL_PROPERTY}, from setApiUrl, or from the ApiUrlProvider given
 * with setApiUrlProvider.
 */
public class TuyaSmartNetWork {
    /** System property that overrides the cloud API URL. */
    public static final String API_URL_PROPERTY = "app.cloud.api.url";

    public static boolean mSdk;
    public static Context mAppContext;
    public static String mAppId;
    public static String mAppSecret;
    public static String mAppVersion;
    public static String mTtid;
    public static String envTag;
    public static boolean mPacketCaptureEnabled;

    private static volatile String apiUrl;
    private static volatile ApiUrlProvider apiUrlProvider;
    private static volatile String sessionId;
    private static volatile Object homeSdkConfig;
    private static volatile OkHttpClient okHttpClient;

    /** Called once at start-up with the app identity and the endpoint provider (may be null). */
    public static void init(Context context, String appId, String appSecret, String ttid, String version,
                            ApiUrlProvider provider) {
        mAppContext = context != null ? context.getApplicationContext() : null;
        if (mAppContext == null) {
            mAppContext = context;
        }
        mAppId = appId;
        mAppSecret = appSecret;
        mTtid = ttid;
        mAppVersion = version;
        if (provider != null) {
            apiUrlProvider = provider;
        }
    }

    public static Context getAppContext() {
        return mAppContext;
    }

    public static String getTtid() {
        return mTtid;
    }

    public static void setApiUrlProvider(ApiUrlProvider provider) {
        apiUrlProvider = provider;
    }

    public static ApiUrlProvider getApiUrlProvider() {
        return apiUrlProvider;
    }

    public static void setApiUrl(String url) {
        apiUrl = url;
    }

    /** The URL API calls are posted to, or null if none is configured. */
    public static String getApiUrl() {
        String fromProperty = System.getProperty(API_URL_PROPERTY);
        if (fromProperty != null && !fromProperty.isEmpty()) {
            return fromProperty;
        }
        if (apiUrl != null && !apiUrl.isEmpty()) {
            return apiUrl;
        }
        ApiUrlProvider provider = apiUrlProvider;
        return provider != null ? provider.getApiUrl() : null;
    }

    public static String getRegion() {
        ApiUrlProvider provider = apiUrlProvider;
        return provider != null ? provider.getRegion() : null;
    }

    /** Session id of the signed-in user, sent with calls that need a session. */
    public static void setSessionId(String sid) {
        sessionId = sid;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setHomeSdkConfig(Object config) {
        homeSdkConfig = config;
    }

    public static Object getHomeSdkConfig() {
        return homeSdkConfig;
    }

    /** Headers that identify the app on every request. */
    public static Map<String, String> getRequestHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (mAppId != null) {
            headers.put("clientId", mAppId);
        }
        if (mAppVersion != null) {
            headers.put("appVersion", mAppVersion);
        }
        if (mTtid != null) {
            headers.put("ttid", mTtid);
        }
        if (envTag != null) {
            headers.put("envTag", envTag);
        }
        return headers;
    }

    /** The shared client; all API calls go through it. */
    public static OkHttpClient getOkHttpClient() {
        OkHttpClient client = okHttpClient;
        if (client == null) {
            synchronized (TuyaSmartNetWork.class) {
                client = okHttpClient;
                if (client == null) {
                    client = newOkHttpClient();
                    okHttpClient = client;
                }
            }
        }
        return client;
    }

    /** A fresh client with the default timeouts. */
    public static OkHttpClient newOkHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /** Cancels every queued and running call of the shared client. */
    public static void cancelAllNetwork() {
        OkHttpClient client = okHttpClient;
        if (client != null) {
            client.dispatcher().cancelAll();
        }
    }
}
