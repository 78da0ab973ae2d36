package com.tuya.smart.sdk;

import android.app.Application;
import android.text.TextUtils;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.event.SdkEventBus;

/**
 * Base facade of the device SDK: the application, the shared event bus and the last known
 * location (as the strings the cloud requests take). The application and the bus are those of
 * TuyaSmartSdk, so both facades see the same ones.
 */
public class TuyaBaseSdk {

    private static volatile String latitude;
    private static volatile String longitude;

    public static Application getApplication() {
        return TuyaSmartSdk.getApplication();
    }

    public static SdkEventBus getEventBus() {
        return TuyaSmartSdk.getEventBus();
    }

    public static String getLatitude() {
        return latitude;
    }

    public static String getLongitude() {
        return longitude;
    }

    /** Stores the location; values that parse as numbers are passed on to TuyaSmartSdk too. */
    public static void setLatAndLong(String lat, String lon) {
        latitude = lat;
        longitude = lon;
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            try {
                TuyaSmartSdk.setLatAndLong(Double.parseDouble(lat), Double.parseDouble(lon));
            } catch (NumberFormatException ignored) {
                // not a number: only the strings are kept
            }
        }
    }
}
