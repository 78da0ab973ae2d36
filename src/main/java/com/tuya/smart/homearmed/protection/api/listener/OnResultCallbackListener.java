package com.tuya.smart.homearmed.protection.api.listener;

/**
 * Result of the home-security entrance query: whether the home shows the entrance.
 */
public interface OnResultCallbackListener {
    void onSuccess(boolean entranceData);

    void onError(String errorCode, String errorMsg);
}
