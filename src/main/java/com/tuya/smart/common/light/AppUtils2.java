/*
 * Stateless Android helpers that check installed packages, URL prefixes, file existence and
 * network state, plus one StrictMode switch.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public final class AppUtils2 {
    /**
     * Scans the full installed-package list in order and compares names exactly. A null list gives
     * false.
     */
    public static boolean isPackageInstalled(@NonNull Context context, @NonNull String packageName) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pInfos = packageManager.getInstalledPackages(0);
        if (pInfos != null) {
            Iterator<PackageInfo> iterator = pInfos.iterator();

            while(iterator.hasNext()) {
                PackageInfo pInfo = iterator.next();
                if (packageName.equals(pInfo.packageName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True for any non-empty string starting with http, compared case-sensitively. Null and empty
     * give false.
     */
    public static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"));
    }

    /**
     * Delegates to isPackageInstalled with a fixed package name.
     */
    public static boolean isQqInstalled(@NonNull Context context) {
        return isPackageInstalled(context, "com.tencent.mobileqq");
    }

    /**
     * Null or empty paths return false without touching the file system.
     */
    public static boolean fileExists(@Nullable String filePath) {
        return TextUtils.isEmpty(filePath) ? false : (new File(filePath)).exists();
    }

    /**
     * A missing connectivity service or no active network gives false. A network that is still
     * connecting counts as connected.
     */
    public static boolean isNetworkConnected(@NonNull Context context) {
        ConnectivityManager conMan = (ConnectivityManager)context.getSystemService("connectivity");
        if (conMan == null) {
            return false;
        } else {
            NetworkInfo info = conMan.getActiveNetworkInfo();
            return info != null && info.isConnectedOrConnecting();
        }
    }

    /**
     * On API 24 and above, calls a StrictMode method by reflection. Any exception, including the
     * method not existing, is swallowed, so the call then has no effect.
     */
    public static void disableFileUriExposure() {
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                Method m = StrictMode.class.getDeclaredMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
            }
        }

    }
}
