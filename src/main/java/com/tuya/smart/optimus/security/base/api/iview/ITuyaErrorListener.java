package com.tuya.smart.optimus.security.base.api.iview;

/**
 * Receives errors of the home-security notice handling.
 */
public interface ITuyaErrorListener {
    void onError(String errorCode, String errorMessage);
}
