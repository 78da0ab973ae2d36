/*
 * Reads facts about installed apps through the application context: the app's own package name,
 * its label and version names. Lookups by package name go through PackageManager. When any
 * exception is thrown, such as for a package that is not installed, they print the stack trace and
 * return null.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

/**
 * All lookups go through the application context from ServiceLocator3.
 */
public final class AppInfoUtils {
    public static String getPackageName2() {
        return getContext().getPackageName();
    }

    public static String getAppName() {
        return getAppLabel(getPackageName2());
    }

    public static String getAppLabel(@NonNull final String packageName) {
        PackageManager pm = getContext().getPackageManager();
        try {
            // Flag 0 asks for no extra metadata; the label comes from ApplicationInfo.loadLabel,
            // so a missing package lands in the catch below.
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            return ai.loadLabel(pm).toString();
        } catch (final Exception e) { e.printStackTrace();}
        return null;
    }

    public static String getVersionName(@NonNull final String packageName) {
        try {
            PackageInfo pi = getContext().getPackageManager().getPackageInfo(packageName, 0);
            return pi.versionName;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Version name of the context's own package, or null on failure. */
    public static String getVersionName(@NonNull final Context context) {
        return getVersionName(context.getPackageName());
    }

    public static String getAppVersionName() {
        return getVersionName(getPackageName2());
    }

    public static Context getContext() {
        return ServiceLocator3.getApplication();
    }

    public static boolean isUserLoggedOut() {
        // True exactly when ActivityStackManager.getTopActivity() returns null; no account state
        // is read here.
        return ActivityStackManager.getTopActivity() == null;
    }
}
