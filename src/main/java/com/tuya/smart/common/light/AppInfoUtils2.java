package com.tuya.smart.common.light;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.UUID;

/**
 * App identity of statistics events: app key and channel from the manifest meta-data
 * (META_APP_KEY, META_CHANNEL), a custom user id set by the app, and a machine id generated once
 * and kept in the "stat_device" preferences. Also the report switches.
 */
public class AppInfoUtils2 {
    public static final String META_APP_KEY = "STAT_APPKEY";
    public static final String META_CHANNEL = "STAT_CHANNEL";
    private static volatile boolean crashReportEnabled = true;

    public static String getAppKey(Context context) {
        return metaString(context, META_APP_KEY);
    }

    public static String getChannel(Context context) {
        return metaString(context, META_CHANNEL);
    }

    /** Custom user id the app set with setCuid, or null. */
    public static String getCuid(Context context) {
        return prefs(context).getString("cuid", null);
    }

    public static void setCuid(Context context, String cuid) {
        prefs(context).edit().putString("cuid", cuid).apply();
    }

    /** A random id created on first use and kept afterwards. */
    public static synchronized String getMachineId(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("machine_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("machine_id", id).apply();
        }
        return id;
    }

    public static boolean isCrashReportEnabled() {
        return crashReportEnabled;
    }

    public static void setCrashReportEnabled(boolean enabled) {
        crashReportEnabled = enabled;
    }

    public static boolean isReportEnabled() {
        return ReportSettings.isReportEnabled();
    }

    private static String metaString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta != null ? meta.get(key) : null;
            return value != null ? String.valueOf(value) : null;
        } catch (Throwable t) {
            return null;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(DeviceUtils.PREFS, Context.MODE_PRIVATE);
    }
}
