/*
 * Adapts the network layer's result listener to the SDK callback, so security requests report
 * straight to the caller's callback. Failures become onError with the response's code and message.
 * Successes pass the parsed result on unchanged, and apiName is never used.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

/**
 * Turns an ITuyaResultCallback into a Business.ResultListener for the home-security requests.
 * A null callback drops the result.
 */
public final class SecurityResultListeners {

    private SecurityResultListeners() {
    }

    public static <T> Business.ResultListener<T> of(final ITuyaResultCallback<T> callback) {
        return new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, T result, String apiName) {
                if (callback != null) {
                    // A null response still reaches onError, with null code and message, instead
                    // of throwing.
                    callback.onError(bizResponse == null ? null : bizResponse.getErrorCode(),
                            bizResponse == null ? null : bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, T result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        };
    }
}
