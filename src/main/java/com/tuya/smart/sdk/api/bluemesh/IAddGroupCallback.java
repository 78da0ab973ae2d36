package com.tuya.smart.sdk.api.bluemesh;

/** Callback that returns the id of a created mesh group. */
public interface IAddGroupCallback {
    void onSuccess(long groupId);

    void onError(String errorCode, String errorMsg);
}
