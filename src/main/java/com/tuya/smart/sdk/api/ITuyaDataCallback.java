package com.tuya.smart.sdk.api;

/** Callback for an operation that returns one value. */
public interface ITuyaDataCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
