/*
 * Queries the system connectivity service to report the active network and whether it is a
 * connected Wi-Fi link.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils2 {

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        // Returns null when the service is unavailable or no network is active.
        return manager.getActiveNetworkInfo();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // Returns false when there is no active network, when the network is not yet connected, or
        // when its type is not Wi-Fi, such as mobile data.
        return networkInfo != null && networkInfo.isConnected() && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }
}
