package com.tuya.smart.splash.util;

/** Listener of the splash ad image downloader (AdDownloader). */
public interface IDownLoaderListener {
    /** One image was stored; index is the download progress the downloader passes. */
    void onDownloadSuccess(int index);

    /** Every queued image was handled. */
    void onAllDownloadComplete();

    void onDownloadError(int error, String errorMsg);
}
