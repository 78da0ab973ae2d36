/*
 * Process-wide static SDK settings. init stores the context, ttid and debug flag and switches
 * Logger6 on or off. getVersionName and getApplication fill their values on first use and cache
 * them under the class lock.
 */
package com.tuya.smart.common.light;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.tuya.smart.android.base.TuyaSmartSdk;

public class SdkGlobals {
    public static Context appContext;

    public static String ttid = "tuya";

    public static boolean debugMode;

    public static void init(Context context, String ttid, boolean debug) {
        debugMode = debug;
        appContext = context;
        SdkGlobals.ttid = ttid;
        Logger6.setEnabled(debugMode);
    }

    public static String clientVersion;

    /**
     * Needs appContext from init first. Any failure, including a null appContext, caches the
     * fallback "1.0.0" for the rest of the process.
     */
    public static synchronized String getVersionName() {
        if (clientVersion != null) {
            return clientVersion;
        }

        try {

            PackageInfo packageInfo = TuyaSmartSdk.getApplication().getPackageManager().getPackageInfo(appContext.getPackageName(),
                    0);

            clientVersion = packageInfo.versionName;

        } catch (Exception e) {
            String message = "getVersionName exception, msg: " + e.getMessage();

            clientVersion = "1.0.0";

        }

        return clientVersion;
    }

    public static String getTtid() {
        return ttid;
    }

    /** The app's package name, which names the app to the SDK. */
    public static String getIdentifier() {
        // Uses getApplication rather than appContext, so it also works before init if
        // ServiceLocator3 can supply an Application.
        return getApplication().getPackageName();
    }

    public static Application application;

    public static synchronized Application getApplication() {
        if (application == null) {
            application = ServiceLocator3.getApplication();
        }
        return application;
    }

}
