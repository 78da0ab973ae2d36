// Listener of an Alexa Voice Service sign-in (AvsLoginAuthorize.requestAvsLogin): cancelled, failed, or the authorization.
package com.tuya.smart.avs.api;

public interface AvsLoginListener {
    void onCancel();

    void onError(int code, String msg);

    /** The authorization code with what the device needs to redeem it. */
    void onResult(String authCode, String redirectUrl, String clientId, String region, String deviceId);
}
