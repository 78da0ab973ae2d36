// Turns the target of a personal-page menu entry into a URL that the router opens.
package com.tuya.smart.common.light;

import android.text.TextUtils;

/** A target with a scheme is a URL already; a bare route name gets the app's router scheme. */
public final class TargetUrlParser {

    private TargetUrlParser() {
    }

    public static String parse(String target) {
        if (TextUtils.isEmpty(target) || target.contains("://")) {
            return target;
        }
        return UrlRouter.getScheme() + "://" + target;
    }
}
