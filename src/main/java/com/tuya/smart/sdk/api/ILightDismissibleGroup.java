package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.Map;

/**
 * What the light group kinds (cloud / gateway groups and mesh groups) have in common for dismissal,
 * so a caller can dismiss either kind through one reference.
 */
public interface ILightDismissibleGroup {
    void lightingDismissGroup(ITuyaResultCallback<Map> callback);
}
