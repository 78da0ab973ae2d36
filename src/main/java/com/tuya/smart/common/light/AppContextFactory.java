package com.tuya.smart.common.light;

import android.app.Application;
import android.content.pm.PackageInfo;

/**
 * Reads app facts from the Application at SDK setup. resolveAppStorage gives the app's version
 * name (callers use it as "appVersion" and as the prefix of the stored RN bundle's file name), or
 * "" when the package cannot be read.
 */
public final class AppContextFactory {

    private AppContextFactory() {
    }

    public static String resolveAppStorage(Application application) {
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
