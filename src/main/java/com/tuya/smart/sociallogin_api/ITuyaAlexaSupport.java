package com.tuya.smart.sociallogin_api;

/** Result of an Amazon sign-in: whether Alexa linking can go on. */
public interface ITuyaAlexaSupport {
    void onResult(boolean supported);
}
