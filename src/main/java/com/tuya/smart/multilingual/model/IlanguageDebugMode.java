package com.tuya.smart.multilingual.model;

/**
 * Model of the language debug menu. The model implements the short names; the presenter calls
 * the descriptive ones, which forward to them.
 */
public interface IlanguageDebugMode {

    /** Loads the language list from the resources (result 6001). */
    void dpbdpqq();

    void pbppppp();

    void ppbqqdp();

    /** Requests the resource info of a language or bucket (result 6004 or 6005). */
    void qdpppbq(String language);

    void pqpppqp();

    void qqpddqd(boolean keyOpen);

    /** Fetches changed strings (result 6007). */
    void qpqpqbb();

    /** Downloads the language file at path (result 6006). */
    void pdbbqdp(String path);

    void onDestroy();

    default void initialize() {
        dpbdpqq();
    }

    default void requestLanguageList(String bucket) {
        qdpppbq(bucket);
    }

    default void downloadResource(String fileUrl) {
        pdbbqdp(fileUrl);
    }

    default void fetchUpdatedResources() {
        qpqpqbb();
    }

    default void setDebugKeyOpen(boolean keyOpen) {
        qqpddqd(keyOpen);
    }

    default void recoverRuntime() {
        pbppppp();
    }

    default void resetLanguage() {
        ppbqqdp();
    }

    default void switchLanguage() {
        pqpppqp();
    }
}
