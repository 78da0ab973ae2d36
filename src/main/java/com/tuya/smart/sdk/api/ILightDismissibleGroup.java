package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.Map;

/**
 * What the light group kinds (cloud / gateway groups and mesh groups) have in common for membership and
 * dismissal, so a caller can handle either kind through one reference.
 */
public interface ILightDismissibleGroup {
    void addLightingDevice(String devId, IResultCallback callback);

    void removeLightingDevice(String devId, IResultCallback callback);

    void lightingDismissGroup(ITuyaResultCallback<Map> callback);
}
