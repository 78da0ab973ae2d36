package com.tuya.smart.home.sdk.callback;

/** Callback for an operation that returns one value. */
public interface ITuyaResultCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
