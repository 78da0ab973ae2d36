package com.tuya.share.core;

/** ShareCallback: interface that its callers use. */
public interface ShareCallback {
    void onError(int value, String message);

    void onCancel();

    void onSuccess();
}
