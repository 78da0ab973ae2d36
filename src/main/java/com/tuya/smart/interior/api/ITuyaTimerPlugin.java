package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.ITuyaCommonTimer;

/** The timer part of the SDK, found through PluginManager. */
public interface ITuyaTimerPlugin {
    ITuyaCommonTimer getTimerInstance();
}
