package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.progress;

/**
 * Progress of an upload request body: bytes written so far, total bytes, and whether it is
 * complete.
 */
public interface ProgressRequestListener {
    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
