package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.download;

/**
 * Progress of a download: bytes read so far, total bytes, and whether it is complete.
 */
public interface ProgressListener {
    void onProgress(long downloadBytes, long totalBytes, boolean done);
}
