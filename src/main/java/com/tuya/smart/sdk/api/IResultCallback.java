package com.tuya.smart.sdk.api;

/** Callback for an operation that returns no data. */
public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
