package com.tuya.smart.dynamic.string.api;

import com.tuya.smart.common.light.BaseFragment2;

import java.util.Map;

/**
 * Micro-service of the language debug menu: switches and restores the app language and its
 * downloaded strings, and fetches language files.
 */
public abstract class AbsLanguageDebugService extends BaseFragment2 {

    /** Applies the debug language settings again (called after the other activities closed). */
    public abstract void restoreLanguage();

    /** Second language action of the debug menu (called after the other activities closed). */
    public abstract void resetLanguage();

    /** Third language action of the debug menu (called after the other activities closed). */
    public abstract void applyLanguage();

    /** Turns the display of string keys on or off. */
    public abstract void setDebugKeyOpen(boolean keyOpen);

    /** Fetches the latest strings; the map holds what changed (empty: nothing changed). */
    public abstract Map getDebugStrings();

    /** Downloads the language file at path; the callback tells whether strings changed. */
    public abstract void downloadLanguage(String path, LanguageDownloadCallback callback);

    /** Bucket name of the app's language resources on the cloud ("" when unknown). */
    public abstract String getBucket();

    /** Language terms shown in the debug menu: term key -> text. */
    public abstract Map getLanguageTerms();
}
