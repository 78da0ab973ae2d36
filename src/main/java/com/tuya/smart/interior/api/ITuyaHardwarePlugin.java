package com.tuya.smart.interior.api;

import com.tuya.smart.interior.hardware.ITuyaHardware;

/** The LAN gateway part of the SDK, found through PluginManager. */
public interface ITuyaHardwarePlugin {
    ITuyaHardware getHardwareInstance();
}
