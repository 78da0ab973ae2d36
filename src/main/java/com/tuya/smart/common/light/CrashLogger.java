// Keeps the launch values of the panel last opened and logs panel (React Native native module)
// crashes with them.
package com.tuya.smart.common.light;

import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.ReactContext;

import java.util.Map;

public final class CrashLogger {

    private static final String TAG = "PanelCrash";
    private static volatile Bundle lastLaunch;

    private CrashLogger() {
    }

    /** Remembers the launch bundle of the panel being opened. */
    public static void appendLaunchInfo(Bundle launchOptions) {
        lastLaunch = launchOptions == null ? null : new Bundle(launchOptions);
    }

    public static Bundle getLastLaunchInfo() {
        return lastLaunch;
    }

    public static void report(ReactContext reactContext, Map<String, Object> extraData, String message) {
        Log.e(TAG, "panel crash " + extraData + " launch " + lastLaunch + "\n" + message);
    }
}
