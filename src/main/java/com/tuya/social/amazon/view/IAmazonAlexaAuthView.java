package com.tuya.social.amazon.view;

/** Screen of the Alexa authorization (app-to-app account linking). */
public interface IAmazonAlexaAuthView {
    void onAmazonAlexaAuthErr(String errorCode, String error);

    /** result: the authorization result text returned by the cloud. */
    void onAmazonAlexaAuthSuc(String result);
}
