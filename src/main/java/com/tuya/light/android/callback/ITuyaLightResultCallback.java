package com.tuya.light.android.callback;

/** Answer of a light scene request. */
public interface ITuyaLightResultCallback<T> {
    void onSuccess(T result);

    void onFailure(String errorCode, String errorMessage);
}
