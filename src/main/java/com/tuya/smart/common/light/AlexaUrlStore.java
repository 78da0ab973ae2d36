/*
 * Stores and reads one URL string in shared preferences under a single fixed key.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.utils.PreferencesUtil;

public class AlexaUrlStore {
    public static void setAlexaUrl(String url) {
        PreferencesUtil.set("key_alexa_url", url);
    }

    public static String getAlexaUrl() {
        return PreferencesUtil.getString("key_alexa_url");
    }
}
