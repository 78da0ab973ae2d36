/*
 * Formats temperatures for the SIM's country, switching to Fahrenheit for a fixed set of country
 * codes, and rounds numbers to tens.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tuya.smart.camera.base.R;

import java.text.DecimalFormat;

public final class TemperatureUtils {
    public static String getCountryCode(Context context) {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Each CountryCodes entry is split on commas; the first entry whose second field equals
        // the upper-cased SIM ISO returns its first field, and otherwise "" is returned.
        String country = telephonyManager.getSimCountryIso().toUpperCase();
        String[] countries = context.getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < countries.length; i++) {
            String[] array = countries[i].split(",");
            if (array[1].trim().equals(country.trim())) {
                return array[0];
            }
        }
        return "";
    }

    public static String formatTemperature(Context context, final String temp) {
        String result = "--";
        if (TextUtils.isEmpty(temp) || "0".equals(temp)) {
            return result;
        }
        String code = TemperatureUtils.getCountryCode(context);
        if ("1".equals(code) || "242".equals(code) || "501".equals(code) || "345".equals(code) || "680".equals(code)) {
            // Example: "25" gives 77.0℉. Here temp must be an integer string, or parseInt throws.
            float value = (float) Integer.parseInt(temp) * 1.8f + 32f;
            result = (new DecimalFormat("#.0")).format(value) + "℉";
        } else {
            result = temp + "℃";
        }
        return result;
    }

    public static int roundUpToTen(int num) {
        // Examples: 15 gives 10, 16 gives 20, and any num up to 5 gives 5.
        int temp = Math.round((num - 1) / 10f);
        if (temp >= 1) {
            return temp * 10;
        } else {
            return 5;
        }
    }
}
