/*
 * applyLocale reads the chosen locale from LocaleUtil, sets it on the context's current
 * Configuration through setLocale, then pushes that Configuration back into the Resources so later
 * resource lookups on this context use it.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Sets the locale of a Configuration, and applies the app's chosen language (LocaleUtil) to a
 * context's resources.
 */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    public static void setLocale(Configuration config, Locale locale) {
        if (config != null && locale != null) {
            config.setLocale(locale);
        }
    }

    @SuppressWarnings("deprecation")
    public static void applyLocale(Context context) {
        Locale locale = LocaleUtil.getLocale();
        // With no context or no chosen locale, the resources keep their configuration.
        if (context == null || locale == null) {
            return;
        }
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        setLocale(config, locale);
        // updateConfiguration is deprecated, hence the suppression; it changes these Resources in
        // place.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
