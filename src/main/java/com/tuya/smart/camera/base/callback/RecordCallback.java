package com.tuya.smart.camera.base.callback;

/** RecordCallback: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface RecordCallback {

    void onCancel();

    default void onContinue() {
    }

    void onStop();
}
