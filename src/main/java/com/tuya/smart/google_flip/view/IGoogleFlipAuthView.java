package com.tuya.smart.google_flip.view;

/** View of the Google account-link (flip) authorization: receives the auth code or the failure. */
public interface IGoogleFlipAuthView {
    void getGoogleFlipAuthCodeSuccess(String authCode);

    void getGoogleFlipAuthCodeError(String errorCode, String errorMsg);
}
