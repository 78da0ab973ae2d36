package com.tuya.smart.sdk.api;

/** One pairing run: start it, stop it, and release it when done. */
public interface ITuyaActivator {
    void start();

    void stop();

    void onDestroy();
}
