package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.base.utils.PreferencesUtil;

import java.util.Locale;

/** Tells whether the app language differs from the one seen at the previous check, and stores it. */
public final class LanguageUtil {

    private static final String KEY_LAST_LANGUAGE = "last_app_language";

    private LanguageUtil() {
    }

    public static String currentLanguage(Context context) {
        Locale locale = context != null ? context.getResources().getConfiguration().getLocales().get(0) : Locale.getDefault();
        return locale.toLanguageTag();
    }

    /** False at the first check (nothing stored yet). */
    public static boolean isLanguageChanged(Context context) {
        String current = currentLanguage(context);
        String last = PreferencesUtil.getString(KEY_LAST_LANGUAGE);
        PreferencesUtil.set(KEY_LAST_LANGUAGE, current);
        return !TextUtils.isEmpty(last) && !TextUtils.equals(last, current);
    }
}
