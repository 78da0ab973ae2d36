package com.tuya.smart.android.user.api;

/** Answer of a sign-out. */
public interface ILogoutCallback {
    void onSuccess();

    void onError(String errorCode, String error);
}
