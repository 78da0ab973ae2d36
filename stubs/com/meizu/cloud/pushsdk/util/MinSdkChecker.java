// Stand-in for the Meizu push SDK, which no registry here serves; written from the project's callers.
// Which platform features the running Android release has.
package com.meizu.cloud.pushsdk.util;

import android.os.Build;

public class MinSdkChecker {
    /** Notification.Builder is there (API 11 on). */
    public static boolean isSupportNotificationBuild() {
        return Build.VERSION.SDK_INT >= 11;
    }

    /** Notification channels are there (API 26 on). */
    public static boolean isSupportNotificationChannel() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
