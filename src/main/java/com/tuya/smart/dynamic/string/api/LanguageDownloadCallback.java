package com.tuya.smart.dynamic.string.api;

/** Result of a language file download: whether new strings were stored. */
public interface LanguageDownloadCallback {
    /** success: the file was read and stored; the return value is not used by the callers. */
    boolean onDownloaded(boolean success);
}
