package com.tuya.sdk.home.presenter;

/** Result of a home data request: the data, or an error code and message. */
public interface TuyaGetHomeListCallback<T> {

    void onSuccess(T data);

    void onFailure(String errorCode, String errorMsg);
}
