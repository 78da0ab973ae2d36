/*
 * Static readers for the extras of the Intent that started an Activity. Each method guards only
 * against a null Activity and then returns a fixed default: null for strings, false for booleans
 * and -1 for the group id. The same default is returned when the extra is absent.
 */
package com.tuya.smart.common.light;

import android.app.Activity;

import androidx.annotation.Nullable;

public class IntentExtras {
    @Nullable
    public static String getDevId(Activity activity) {
        // Only the Activity is null-checked; the Intent it returns is used directly.
        return activity != null ? activity.getIntent().getStringExtra("devId") : null;
    }
    @Nullable
    public static String getBleAddress(Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("ble_address") : null;
    }

    @Nullable
    public static String getUiId(Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("uiid") : null;
    }

    public static boolean isVirtualDevice(Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("isVDevice", false) : false;
    }

    /**
     * Reads the same "uiPath" key as getUiPath, so both methods always return the same value.
     */
    @Nullable
    public static String getUiPathExtra(Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("uiPath") : null;
    }

    public static long getGroupId(Activity activity) {
        // A return of -1 can mean a null Activity, a missing extra or a stored -1, and callers
        // cannot tell which.
        return activity != null ? activity.getIntent().getLongExtra("extra_group_id", -1) : -1;
    }

    public static boolean isShare(Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("share", false) : false;
    }

    public static boolean isDebug(Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("debug", false) : false;
    }

    public static boolean isSplit(Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("is_split", false) : false;
    }

    public static boolean isNeedCamera(Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("needCamera", false) : false;
    }

    @Nullable
    public static String getUiPath(Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("uiPath") : null;
    }
}
