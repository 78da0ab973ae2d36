package com.tuya.smart.splash.util;

/**
 * Listener of the splash ad image downloader. The downloader reports through the short names
 * (bdpdqbp), which forward to the descriptive callbacks that the listeners implement.
 */
public interface IDownLoaderListener {

    /** One image was stored; index is the download progress the downloader passes. */
    void onDownloadSuccess(int index);

    /** Every queued image was handled. */
    void onAllDownloadComplete();

    void onDownloadError(int error, String errorMsg);

    default void bdpdqbp(int progress) {
        onDownloadSuccess(progress);
    }

    default void bdpdqbp() {
        onAllDownloadComplete();
    }

    default void bdpdqbp(int error, String message) {
        onDownloadError(error, message);
    }
}
