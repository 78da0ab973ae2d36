package com.tuya.smart.sdk.api;

/** Callback for an operation that returns no data. */
public interface IResultStatusCallback {
    void onSuccess();

    void onError(String errorCode, String errorMsg);
}
