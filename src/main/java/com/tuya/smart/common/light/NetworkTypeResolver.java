// Helpers of the device-panel React Native host: the network type told to a panel, the host's debug
// mode, the optional network-type package, and what happens after a panel crash.
package com.tuya.smart.common.light;

import android.content.Context;
import android.util.Log;

import com.facebook.react.ReactPackage;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

public final class NetworkTypeResolver {

    private static final String TAG = "NetworkTypeResolver";

    private NetworkTypeResolver() {
    }

    /**
     * "BLE" for Bluetooth devices, "ZIGBEE" for zigbee sub-devices, "WIFI" otherwise (also for an
     * unknown device).
     */
    public static String getNetworkType(Context context, String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance() == null ? null
                : TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return "WIFI";
        }
        if (deviceBean.isBluetooth()) {
            return "BLE";
        }
        if (deviceBean.isZigBeeSubDev()) {
            return "ZIGBEE";
        }
        return "WIFI";
    }

    /** Developer support is on when the host settings are in debug mode. */
    public static boolean isDebugEnabled(BundleSettings settings) {
        return settings != null && settings.isDebug();
    }

    /** The package that reports the network type to panels; none is part of this build. */
    public static ReactPackage resolve() {
        return null;
    }

    /** After a panel crash the next panel starts from a fresh host. */
    public static void onCrash() {
        Log.w(TAG, "panel crashed");
    }
}
