/*
 * Works out the app's language, country and locale, and looks up strings supplied at runtime. Each
 * method prefers the LightConfigProvider held in DynamicResource when one is set and enabled, and
 * otherwise falls back to the resource configuration. When there is no application context, the
 * methods use the default locale or the system configuration instead.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.tuya.smart.dynamic.resource.DynamicResource;

import java.util.Locale;

/**
 * dynamic i18n
 *
 */
public class LocaleUtil {

    public static String getLanguage2() {
        String language;
        Context ctx = ServiceLocator3.getApplication();
        if (ctx == null) {
            // Without an application context, the JVM's default locale is the only source
            // available.
            return Locale.getDefault().getLanguage();
        }
        language = Locale.getDefault().getLanguage();
        LightConfigProvider pt = DynamicResource.configProvider;
        // The provider's locale is used only when the provider exists, is enabled and is not in
        // debug mode; in every other case the app's resource configuration decides. From API 24
        // the configuration holds a list of locales, so the first entry is read there.
        if (pt == null || !pt.isEnabled() || pt.isDebugMode()) {
            if (Build.VERSION.SDK_INT >= 24) {
                language = ctx.getResources().getConfiguration().getLocales().get(0).getLanguage();
            } else {
                language = ctx.getResources().getConfiguration().locale.getLanguage();
            }
        } else {
            Locale locale = pt.getLocale(ctx);
            // If the provider returns null, the language read from the default locale above is
            // kept, not the one from the configuration.
            if (locale != null) {
                language = locale.getLanguage();
            }
        }

        return language;
    }

    public static String getCountry2() {
        String country;
        Context ctx = ServiceLocator3.getApplication();
        if (ctx == null) {
            return Locale.getDefault().getCountry();
        }
        Locale originLocale;
        if (Build.VERSION.SDK_INT >= 24) {
            originLocale = ctx.getResources().getConfiguration().getLocales().get(0);
        } else {
            originLocale = ctx.getResources().getConfiguration().locale;
        }
        // The configuration's country is used whenever the provider is missing, disabled or in
        // debug mode, or returns a null locale.
        country = originLocale.getCountry();

        LightConfigProvider pt = DynamicResource.configProvider;
        if (pt != null) {
            if (pt != null && pt.isEnabled() && !pt.isDebugMode()) {
                Locale locale = pt.getLocale(ServiceLocator3.getApplication());
                if (locale != null) {
                    country = locale.getCountry();
                    // A Chinese locale that has no country is given "CN": a provider locale of
                    // language "zh" with an empty country yields "CN" instead of "".
                    if (TextUtils.isEmpty(country) && "zh".equals(locale.getLanguage())) {
                        country = "CN";
                    }
                }
            }
        }

        return country;
    }


    public static Locale getLocale() {
        // Unlike the two methods above, this one reads the system-wide Resources configuration,
        // not the app's own resources.
        Context ctx = DynamicResource.getAppContext();
        Configuration config = Resources.getSystem().getConfiguration();
        if (ctx == null) {
            return config.locale;
        }
        LightConfigProvider pt = DynamicResource.configProvider;
        if (pt != null) {
            if (pt.isEnabled()) {
                // An enabled provider's locale is returned as it is, even when it is null, and
                // debug mode is not checked on this path.
                return pt.getLocale(ctx);
            }
        }

        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = config.getLocales().get(0);
        } else {
            locale = config.locale;
        }
        return locale;
    }

    public static String getDynamicString(String moduleNameOrNamespace, String key) {
        String value = null;

        LightConfigProvider pt = DynamicResource.configProvider;
        if (null != pt) {
            if (pt.isEnabled()) {
                // In debug mode every key is returned as it is, except keys that start with
                // "ty_debug_language" and reserved keys, so the caller gets back the key instead
                // of a looked-up value.
                if (pt.isDebugMode() && !key.startsWith("ty_debug_language")
                        && !ReservedKeys.isReserved(key)) {
                    return key;
                }
                value = pt.getStringValue(moduleNameOrNamespace, key);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }


        // null means no dynamic value exists: the provider is absent or disabled, or it returned
        // an empty string.
        return null;
    }
}
