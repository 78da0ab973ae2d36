package com.tuya.smart.android.common.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tuya.smart.android.base.TuyaSmartSdk;

import java.util.Locale;

/** Small helpers about the app, the phone's language and country, and version strings. */
public final class TuyaUtil {
    private static volatile boolean mqttBackgroundConnect;
    private static volatile boolean hardwareBackgroundConnect;

    private TuyaUtil() {
    }

    /** The language of the phone, e.g. "en" or "zh". */
    public static String getLang(Context context) {
        Locale locale = context != null ? context.getResources().getConfiguration().locale : Locale.getDefault();
        return locale != null ? locale.getLanguage() : "en";
    }

    public static boolean isZh(Context context) {
        return "zh".equalsIgnoreCase(getLang(context));
    }

    /** Country of the SIM, else of the phone's locale, else defaultCode; upper case. */
    public static String getCountryCode(Context context, String defaultCode) {
        String code = null;
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                code = tm.getSimCountryIso();
            }
            if (TextUtils.isEmpty(code)) {
                Locale locale = context.getResources().getConfiguration().locale;
                code = locale != null ? locale.getCountry() : null;
            }
        }
        if (TextUtils.isEmpty(code)) {
            code = defaultCode;
        }
        return code == null ? null : code.toUpperCase(Locale.US);
    }

    public static String getApplicationName(Context context) {
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label != null ? label.toString() : "";
    }

    public static int dip2px(Context context, float dp) {
        float density = context != null ? context.getResources().getDisplayMetrics().density : 1f;
        return (int) (dp * density + 0.5f);
    }

    public static Application getSystemApp() {
        return TuyaSmartSdk.getApplication();
    }

    /**
     * Compares dotted version strings part by part as numbers: negative, zero or positive as v1 is
     * lower than, equal to or higher than v2. A missing part counts as 0; null counts as "0".
     */
    public static int compareVersion(String v1, String v2) {
        String[] a = (v1 == null ? "0" : v1).trim().split("\\.");
        String[] b = (v2 == null ? "0" : v2).trim().split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            long x = i < a.length ? parsePart(a[i]) : 0;
            long y = i < b.length ? parsePart(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parsePart(String part) {
        StringBuilder digits = new StringBuilder();
        for (char c : part.toCharArray()) {
            if (!Character.isDigit(c)) {
                break;
            }
            digits.append(c);
        }
        return digits.length() == 0 ? 0 : Long.parseLong(digits.toString());
    }

    /** True when the gateway version is known and lower than minVersion. */
    public static boolean checkHgwLastVersion(String version, float minVersion) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        return compareVersion(version, String.valueOf(minVersion)) < 0;
    }

    /** True when the protocol version is known and lower than minVersion. */
    public static boolean checkPvLastVersion(String pv, float minVersion) {
        return checkHgwLastVersion(pv, minVersion);
    }

    public static boolean checkPvLastVersion(double pv, float minVersion) {
        return pv > 0 && pv < Double.parseDouble(String.valueOf(minVersion));
    }

    public static void enableMqttBackgroundConnect() {
        mqttBackgroundConnect = true;
    }

    public static void enableHardwareBackgroundConnect() {
        hardwareBackgroundConnect = true;
    }

    public static boolean isMqttBackgroundConnect() {
        return mqttBackgroundConnect;
    }

    public static boolean isHardwareBackgroundConnect() {
        return hardwareBackgroundConnect;
    }
}
