package com.tuya.smart.activator.core.api.callback;

/** Result of an asynchronous request that yields one value. */
public interface IDataCallBack<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
