// Adds the app's theme main colour to a page URL, so the web page can match the app's theme.
package com.tuya.smart.common.light;

import android.net.Uri;
import android.text.TextUtils;

import com.tuya.smart.theme.config.ThemeConfig;
import com.tuya.smart.theme.config.type.ThemeType;

public class ThemeColorUrlHelper {

    public static final String PARAM = "_ty_themeColor";

    /**
     * http(s) URLs get PARAM=#RRGGBB (the M1 colour) unless they already have it; other URLs, or
     * a failure to read the theme, return the URL unchanged.
     */
    public static String buildUrl(String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        try {
            Uri uri = Uri.parse(url);
            if (uri.getQueryParameter(PARAM) != null) {
                return url;
            }
            String color = String.format("#%06X", ThemeConfig.getColor(ThemeType.M1) & 0xFFFFFF);
            return uri.buildUpon().appendQueryParameter(PARAM, color).build().toString();
        } catch (RuntimeException e) {
            return url;
        }
    }
}
