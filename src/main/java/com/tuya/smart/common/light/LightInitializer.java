/*
 * Initialisation here consists only of calling redirectToHome on a fresh LoginRedirector with the
 * given context.
 */
package com.tuya.smart.common.light;

import android.content.Context;

public final class LightInitializer {
    public static void init(final Context context) {
        LoginRedirector loginRedirector = new LoginRedirector();
        loginRedirector.redirectToHome(context);
    }
}
