package com.tuya.smart.sdk.api;

/** Callback that returns a pairing token. */
public interface ITuyaActivatorGetToken {
    void onSuccess(String token);

    void onFailure(String code, String msg);
}
