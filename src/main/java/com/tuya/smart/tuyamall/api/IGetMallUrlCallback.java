// Told the address of a mall page once its domain query answers, or the error code and message.
package com.tuya.smart.tuyamall.api;

public interface IGetMallUrlCallback {
    void onSuccess(String url);

    void onError(String code, String error);
}
