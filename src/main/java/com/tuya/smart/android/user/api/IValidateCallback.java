package com.tuya.smart.android.user.api;

/** Answer of a verification code request. */
public interface IValidateCallback {
    void onSuccess();

    void onError(String errorCode, String error);
}
