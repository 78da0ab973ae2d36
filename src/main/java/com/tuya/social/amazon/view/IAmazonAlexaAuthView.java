package com.tuya.social.amazon.view;

/** IAmazonAlexaAuthView: interface that its callers use. */
public interface IAmazonAlexaAuthView {
    void onAmazonAlexaAuthErr(String errorCode, String error);

    void onAmazonAlexaAuthSuc(String resultStr);
}
