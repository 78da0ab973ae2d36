package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.ITuyaDeviceActivator;

/** The pairing part of the SDK, found through PluginManager. */
public interface ITuyaDeviceActivatorPlugin {
    ITuyaDeviceActivator getActivatorInstance();
}
