/*
 * Abstract source of debug and enabled flags, a per-context locale, and string settings with a
 * fallback default.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import java.util.Locale;

public abstract class LightConfigProvider {

    public abstract boolean isDebugMode();

    public abstract boolean isEnabled();

    public abstract Locale getLocale(Context context);

    public abstract String getStringValue(String key, String defaultValue);

}
