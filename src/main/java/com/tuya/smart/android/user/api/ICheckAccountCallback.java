package com.tuya.smart.android.user.api;

/** Answer of an account check. */
public interface ICheckAccountCallback {
    void onSuccess();

    void onError(String errorCode, String error);
}
