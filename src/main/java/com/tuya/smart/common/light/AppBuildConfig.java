// The app's build facts that the about page shows: its version and the cloud environment it runs against.
package com.tuya.smart.common.light;

import com.tuya.smart.android.network.TuyaSmartNetWork;

public final class AppBuildConfig {

    /** Environments a debug build tags its version with. */
    public enum Env { ONLINE, PREVIEW, DAILY }

    /** The version the network layer sends as "appVersion". */
    public static String appVersion = TuyaSmartNetWork.mAppVersion == null ? "" : TuyaSmartNetWork.mAppVersion;

    private AppBuildConfig() {
    }

    /** This build talks to the online cloud. */
    public static Env getEnv() {
        return Env.ONLINE;
    }
}
