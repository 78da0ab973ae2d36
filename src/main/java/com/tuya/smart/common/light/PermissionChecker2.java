package com.tuya.smart.common.light;

import android.Manifest;
import android.content.Context;

/**
 * Location checks for reading the current Wi-Fi SSID: the fine-location grant, and whether a
 * location provider is on.
 */
public final class PermissionChecker2 {

    private PermissionChecker2() {
    }

    public static boolean hasLocationPermission(Context context) {
        return PermissionUtils2.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION, context);
    }

    public static boolean isLocationEnabled(Context context) {
        return PermissionUtils2.isGpsOpen(context);
    }
}
