package com.tuya.smart.sdk.api;

/** Geofences of the user kept in the cloud: fetch and register them, report crossings. */
public interface ITuyaGeoFence {
    void batchRegisterGeoFenceFromRemote(OnTuyaGeoFencesListener listener);

    void report(String fenceId, String action);
}
