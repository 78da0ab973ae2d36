// The language debug service: applies the language saved by the debug page and keeps the language files it downloads.
package com.tuya.smart.multilingual;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.common.light.LanguageDebugManager;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.dynamic.string.api.AbsLanguageDebugService;
import com.tuya.smart.dynamic.string.api.LanguageDownloadCallback;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The saved language is "type&&code&&region" under "saved_language_locale" (MultiLangSelectAdapter);
 * none, or code and region "auto", is the phone's language.
 */
public class LanguageDebugServiceImpl extends AbsLanguageDebugService {

    /**
     * The phone's locale, taken on the first applySavedLanguage call before Locale.setDefault
     * changes it; later calls reuse it, so "auto" or no saved language goes back to the phone's
     * language and not to the last debug locale.
     */
    private static Locale systemLocale;

    @Override
    public void restoreLanguage() {
        applySavedLanguage();
    }

    @Override
    public void resetLanguage() {
        // debugRepository may be null; when present it is cleared before the saved language is
        // applied again.
        if (LanguageDebugManager.getInstance().debugRepository != null) {
            LanguageDebugManager.getInstance().debugRepository.clear();
        }
        applySavedLanguage();
    }

    @Override
    public void applyLanguage() {
        applySavedLanguage();
    }

    @Override
    public void setDebugKeyOpen(boolean keyOpen) {
        StorageHelper.setBooleanValue("debug_key_is_open", keyOpen);
    }

    @Override
    public Map getDebugStrings() {
        // A null map from the manager becomes an empty one, so getLanguageTerms can call get on
        // the result without a check.
        Map strings = LanguageDebugManager.getInstance().getDebugStrings();
        return strings == null ? new HashMap() : strings;
    }

    @Override
    public void downloadLanguage(String path, LanguageDownloadCallback callback) {
        LanguageDebugManager.getInstance().downloadLanguage(path, callback);
    }

    @Override
    public String getBucket() {
        return "";
    }

    @Override
    public Map getLanguageTerms() {
        Map strings = getDebugStrings();
        // The debug strings are keyed by language code; the entry for the current default
        // language, e.g. "en", is returned only when it is itself a Map, otherwise an empty map.
        Object terms = strings.get(Locale.getDefault().getLanguage());
        return terms instanceof Map ? (Map) terms : new HashMap();
    }

    /** Sets the saved language as the app's locale. */
    private static void applySavedLanguage() {
        if (systemLocale == null) {
            systemLocale = Locale.getDefault();
        }
        // Example: "English&&en&&US" splits into three parts and gives Locale("en", "US"); ""
        // splits into one part, and "Auto&&auto&&auto" has code "auto", so both fall back to
        // systemLocale.
        String[] saved = StorageHelper.getStringValue("saved_language_locale", "").split("&&");
        Locale locale = saved.length > 2 && !"auto".equals(saved[1]) ? new Locale(saved[1], saved[2]) : systemLocale;
        // Both the default locale and the application's resource configuration are set, so
        // Locale.getDefault and resource lookups agree on the language.
        Locale.setDefault(locale);
        Context app = ServiceLocator3.getApplication();
        Resources res = app.getResources();
        // A copy of the current configuration is changed so that only the locale differs, and
        // updateConfiguration applies it to the application's Resources.
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
