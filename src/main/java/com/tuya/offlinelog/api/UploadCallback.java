package com.tuya.offlinelog.api;

/** Result of a log upload: every file and the index were sent, or the first error. */
public interface UploadCallback {
    void onSuccess();

    void onFailed(String errCode, String errMsg);
}
