package com.tuya.smart.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/** Identifiers of this phone. */
public final class PhoneUtil {
    private static final String PREFS = "phone_util";
    private static final String KEY_DEVICE_ID = "device_id";
    private static volatile String deviceId;

    private PhoneUtil() {
    }

    /**
     * A stable id of this installation: the Android id, or else a random id kept in the app's
     * preferences.
     */
    public static String getDeviceID(Context context) {
        String id = deviceId;
        if (id != null) {
            return id;
        }
        synchronized (PhoneUtil.class) {
            if (deviceId != null) {
                return deviceId;
            }
            if (context == null) {
                return "";
            }
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                id = prefs.getString(KEY_DEVICE_ID, null);
                if (id == null) {
                    id = UUID.randomUUID().toString().replace("-", "");
                    prefs.edit().putString(KEY_DEVICE_ID, id).apply();
                }
            }
            deviceId = id;
            return id;
        }
    }

    /** The IMEI is not readable by apps on current Android versions: always "". */
    public static String getImei(Context context) {
        return "";
    }

    /** The IMSI is not readable by apps on current Android versions: always "". */
    public static String getImsi(Context context) {
        return "";
    }
}
