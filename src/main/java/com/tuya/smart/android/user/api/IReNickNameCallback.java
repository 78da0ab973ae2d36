package com.tuya.smart.android.user.api;

/** Answer of a nickname change. */
public interface IReNickNameCallback {
    void onSuccess();

    void onError(String errorCode, String error);
}
