package com.tuya.smart.interior.api;

/** Something that releases its state when the SDK is torn down. */
public interface IClearable {
    void onDestroy();
}
