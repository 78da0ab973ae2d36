/*
 * Checks the platform version and returns contexts backed by device-protected storage, which exist
 * from API 24.
 */
package com.tuya.smart.common.light;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * A helper class containing platform-specific access to new storage APIs introduced in API 24
 */

public final class DeviceProtectedStorageHelper {
    static {
        isAtLeastN();
    }

    public static boolean isAtLeastN() {
        return Build.VERSION.SDK_INT >= 24;
    }

    @TargetApi(24)
    @RequiresApi(24)
    public static Context getDeviceProtectedContext(Context context) {
        // Returns the context itself if it already uses device-protected storage, else a new one
        // that does; callers need API 24, which isAtLeastN reports.
        if (context.isDeviceProtectedStorage()) {
            return context;
        } else {
            return context.createDeviceProtectedStorageContext();
        }
    }
}
