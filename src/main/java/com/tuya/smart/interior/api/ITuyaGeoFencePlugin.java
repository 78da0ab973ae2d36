package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.ITuyaGeoFence;

/** The geofence part of the SDK, found through PluginManager. */
public interface ITuyaGeoFencePlugin {
    ITuyaGeoFence getGeoFenceInstance();
}
