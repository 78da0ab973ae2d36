/*
 * Reads the AD_STATUS switch from the config path login:splash_ad_status; if the value is missing,
 * splash ads count as supported.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.tangram.api.TuyaConfig;

public class SplashAdConfig {
    public static boolean isSplashAdSupported() {
        boolean isSupportSplashAd = TuyaConfig.path("login:splash_ad_status").valueBoolean("AD_STATUS", true);
        String message = "isSupportSplashAd: " + isSupportSplashAd;
        return isSupportSplashAd;
    }
}
