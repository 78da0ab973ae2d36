package com.tuya.smart.sdk.api;

/** Pairs a camera by QR code. */
public interface ITuyaCameraDevActivator {
    void createQRCode();

    void start();

    void stop();

    void onDestroy();
}
