package com.tuya.smart.common.light;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * App and device values put into statistics and crash reports. Counters and state are kept in the
 * "stat_device" shared preferences.
 */
public class DeviceUtils {
    public static final String PREFS = "stat_device";
    public static final String META_TENANT_ID = "TENANT_ID";
    private static final Logger LOGGER = new Logger("StatReport");

    public static Logger getLogger() {
        return LOGGER;
    }

    public static boolean isStringValid(String value) {
        return value != null && value.trim().length() > 0;
    }

    /** The package name, which identifies the app in reports. */
    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    /** versionName of the installed package, or "" if it cannot be read. */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (Throwable t) {
            return "";
        }
    }

    /** Tenant id from the manifest meta-data META_TENANT_ID, or null when not declared. */
    public static Integer getTenantId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.containsKey(META_TENANT_ID)) {
                return meta.getInt(META_TENANT_ID);
            }
        } catch (Throwable t) {
            LOGGER.log(t);
        }
        return null;
    }

    /** Next value of the persistent event counter (1, 2, 3 ...). */
    public static synchronized Long getEventIndex(Context context) {
        SharedPreferences prefs = prefs(context);
        long next = prefs.getLong("event_index", 0) + 1;
        prefs.edit().putLong("event_index", next).apply();
        return next;
    }

    /** Stored difference between server and local time in seconds (0 until set). */
    public static long getTimeDifference(Context context, boolean refresh) {
        return prefs(context).getLong("time_difference", 0);
    }

    public static void setTimeDifference(Context context, long seconds) {
        prefs(context).edit().putLong("time_difference", seconds).apply();
    }

    /** 1 once the app has been marked activated, else 0. */
    public static int getActivationState(Context context) {
        return prefs(context).getInt("activation_state", 0);
    }

    public static void setActivationState(Context context, int state) {
        prefs(context).edit().putInt("activation_state", state).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
