package com.tuya.smart.activator.guide.api.callback;

/** Result of a category or guide request. */
public interface IResultResponse<T> {
    void onSuccess(T result);

    void onError(String errorMessage, String errorCode);
}
