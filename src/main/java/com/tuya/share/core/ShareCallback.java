package com.tuya.share.core;

/** Result of a share: sent, cancelled, or an error code (10000-10008) with its message. */
public interface ShareCallback {
    void onSuccess();

    void onCancel();

    void onError(int errorCode, String errorMsg);
}
