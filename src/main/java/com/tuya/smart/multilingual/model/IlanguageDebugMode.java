package com.tuya.smart.multilingual.model;

/** Model of the language debug menu, driven by LanguageDebugPresenter. */
public interface IlanguageDebugMode {
    /** Loads the language list from the resources (result 6001). */
    void initialize();

    /**
     * The next three each close the other activities and hand one language action to the debug
     * service: the presenter calls restoreLanguage after a download (restore), resetLanguage on reset and
     * applyLanguage to apply the chosen language.
     */
    void restoreLanguage();

    void resetLanguage();

    /** Requests the resource info of a language or bucket (result 6004 or 6005). */
    void requestLanguageList(String bucket);

    void applyLanguage();

    void setDebugKeyOpen(boolean keyOpen);

    /** Fetches changed strings (result 6007). */
    void fetchUpdatedResources();

    /** Downloads the language file at fileUrl (result 6006). */
    void downloadResource(String fileUrl);

    void onDestroy();
}
