package com.tuya.smart.android.user.api;

/** Answer of a yes/no request: success, or an error. */
public interface IBooleanCallback {
    void onSuccess();

    void onError(String errorCode, String error);
}
