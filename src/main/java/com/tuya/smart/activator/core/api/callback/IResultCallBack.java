package com.tuya.smart.activator.core.api.callback;

/** Result of an asynchronous request that yields no value. */
public interface IResultCallBack {
    void onSuccess();

    void onError(String errorCode, String errorMessage);
}
