package com.tuya.smart.sdk.api;

/** Listener for adding or removing a geofence. */
public interface OnTuyaGeoFenceStatusListener {
    void onSuccess();

    void onFail(Exception e);
}
