// Stand-in for the HiAnalytics SDK's reader of the phone's hardware ids, which no registry here serves; written
// from the project's callers. As on current Android, an app is given no IMEI, serial number or UDID: each is empty.
package com.tuya.smart.common.light;

import android.content.Context;

public final class DeviceIdSource {
    private DeviceIdSource() {
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String getSerialNumber(Context context) {
        return "";
    }

    public static String getUdid() {
        return "";
    }
}
