// H5 plugin "TYBase": basic facts about the app and the phone for the page.
package com.tuya.smart.common.light;

import android.os.Build;

import java.util.Locale;

public class BasePlugin extends H5Plugin {

    @Override
    public boolean handleMessage(String action, String jsonArgs, WebEventSender callback) {
        // Only the getAppInfo action is answered; every other action returns false without
        // touching the callback.
        if ("getAppInfo".equals(action)) {
            JsResult result = new JsResult();
            result.put("os", "Android");
            result.put("osVersion", Build.VERSION.RELEASE);
            result.put("model", Build.MODEL);
            result.put("appVersion", SdkGlobals.getVersionName());
            // Language code only, without region, e.g. "en" for an en_US default locale.
            result.put("lang", Locale.getDefault().getLanguage());
            // The result goes to the page through success before true is returned.
            callback.success(result);
            return true;
        }
        return false;
    }
}
