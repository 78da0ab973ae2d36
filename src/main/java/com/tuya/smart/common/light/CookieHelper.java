/*
 * Thin wrappers over the WebView cookie store. initCookies creates the sync manager and turns on
 * cookie acceptance before any cookie is read or written by URL.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class CookieHelper {

    public static void initCookies(Context mContext) {
        CookieSyncManager.createInstance(mContext);
        CookieManager.getInstance().setAcceptCookie(true);
    }

    public static String getCookie2(String paramString) {
        // An empty or null URL yields null without touching CookieManager.
        if (TextUtils.isEmpty(paramString)) return null;
        return CookieManager.getInstance().getCookie(paramString);
    }

    public static void setCookie3(String paramString1, String paramString2) {
        // An empty URL or a null value is silently ignored. An empty value string is still
        // written.
        if (TextUtils.isEmpty(paramString1)) return;
        if (paramString2 == null) return;
        CookieManager.getInstance().setCookie(paramString1, paramString2);
    }
}
