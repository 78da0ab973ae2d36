package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/** Collects the device and app facts that go with every crash report. */
public class CrashReportCore {
    private static final Logger LOGGER = new Logger("CrashReport");

    public static Logger getLogger() {
        return LOGGER;
    }

    /**
     * Package, app version, OS and device model, plus the extra pairs given. When withMemory is
     * true the free and total heap of this process are added too.
     */
    public static JSONObject collectInfo(Context context, boolean withMemory, JSONObject extra) {
        JSONObject info = new JSONObject();
        try {
            info.put("package", context.getPackageName());
            info.put("appVersion", DeviceUtils.getAppVersion(context));
            info.put("os", "Android " + Build.VERSION.RELEASE);
            info.put("sdkInt", Build.VERSION.SDK_INT);
            info.put("model", Build.MANUFACTURER + " " + Build.MODEL);
            if (withMemory) {
                Runtime runtime = Runtime.getRuntime();
                info.put("freeMemory", runtime.freeMemory());
                info.put("totalMemory", runtime.totalMemory());
            }
            if (extra != null) {
                java.util.Iterator<String> keys = extra.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    info.put(key, extra.get(key));
                }
            }
        } catch (JSONException e) {
            LOGGER.log(e);
        }
        return info;
    }
}
