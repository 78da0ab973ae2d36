/*
 * Looks up the active network through ConnectivityManager and reports whether it is connected or
 * what kind it is. A null context, a missing service or no active network all count as offline.
 */
package com.tuya.smart.android.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether the phone is online and over which kind of connection. */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    public static boolean networkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * Gives the same answer as networkAvailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        return networkAvailable(context);
    }

    /** "wifi", "mobile", another type name in lower case, or "none". */
    public static String getNetConnType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not yet connected counts as "none", matching
        // networkAvailable returning false.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                // Other types use the platform's type name lowered with the default locale, or
                // "unknown" when the platform gives no name.
                String name = info.getTypeName();
                return name != null ? name.toLowerCase() : "unknown";
        }
    }

    /**
     * Returning null here is how every caller learns there is no usable network.
     */
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }
}
