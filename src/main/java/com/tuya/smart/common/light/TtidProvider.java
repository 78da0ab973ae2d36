// App identity facts the web container sends to pages: debug mode, host trust and extra info.
package com.tuya.smart.common.light;

import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TtidProvider {

    public static String getTtid() {
        return SdkGlobals.getTtid();
    }

    public static boolean isDebugMode() {
        return SdkGlobals.debugMode;
    }

    /** In debug mode every host is trusted (cookies and JS interfaces); otherwise the whitelist decides. */
    public static boolean allowsAllHosts() {
        return isDebugMode();
    }

    /** Sent as JSON in the "tuya-extra-info" header of page loads. */
    public static Map<String, String> getExtraInfo() {
        Map<String, String> info = new HashMap<>();
        info.put("ttid", getTtid());
        info.put("appVersion", SdkGlobals.getVersionName());
        info.put("os", "Android");
        info.put("osSystem", Build.VERSION.RELEASE);
        info.put("platform", Build.MODEL);
        info.put("lang", Locale.getDefault().getLanguage());
        return info;
    }
}
