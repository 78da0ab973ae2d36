package com.tuya.smart.android.user.api;

/** Answer of a password reset. */
public interface IResetPasswordCallback {
    void onSuccess();

    void onError(String errorCode, String error);
}
