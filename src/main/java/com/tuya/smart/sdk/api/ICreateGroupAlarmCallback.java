package com.tuya.smart.sdk.api;

/** Callback that returns the id of a created group timer. */
public interface ICreateGroupAlarmCallback {
    void onSuccess(int id);

    void onError(String errorCode, String errorMsg);
}
