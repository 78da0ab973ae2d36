package com.tuya.smart.activator.feedback.api.call;

/** Result of a feedback request. */
public interface ResultCall<T> {
    void onSuccess(T result);

    void onError(String errorMessage, String errorCode);
}
