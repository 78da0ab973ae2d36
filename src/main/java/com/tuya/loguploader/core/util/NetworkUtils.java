/*
 * Tells whether the device has a connected active network. When anything along the way is missing,
 * it answers false rather than throwing.
 */
package com.tuya.loguploader.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state helpers of the log uploader. */
public final class NetworkUtils {

    /**
     * Static helpers only; the class is never instantiated.
     */
    private NetworkUtils() {
    }

    /** Whether a network is connected. */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // getActiveNetworkInfo returns null when there is no default network, and that case counts
        // as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
