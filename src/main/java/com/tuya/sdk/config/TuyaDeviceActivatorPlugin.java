// The pairing part of the SDK, registered in PluginManager for ITuyaDeviceActivatorPlugin.
package com.tuya.sdk.config;

import com.tuya.smart.home.sdk.api.ITuyaDeviceActivator;
import com.tuya.smart.interior.api.ITuyaDeviceActivatorPlugin;

public class TuyaDeviceActivatorPlugin implements ITuyaDeviceActivatorPlugin {
    private final TuyaDeviceActivator activator = new TuyaDeviceActivator();

    @Override
    public ITuyaDeviceActivator getActivatorInstance() {
        return activator;
    }
}
