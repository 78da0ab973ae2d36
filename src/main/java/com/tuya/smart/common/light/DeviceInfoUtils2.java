/*
 * Reports the device maker from the platform build info, trimmed and lower-cased so comparisons
 * ignore case and surrounding spaces.
 */
package com.tuya.smart.common.light;

import android.os.Build;
import android.text.TextUtils;

public class DeviceInfoUtils2 {

    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        // A null or empty maker is returned unchanged.
        if (!TextUtils.isEmpty(manufacturer)) {
            manufacturer = manufacturer.trim().toLowerCase();
        }
        return manufacturer;
    }
}
