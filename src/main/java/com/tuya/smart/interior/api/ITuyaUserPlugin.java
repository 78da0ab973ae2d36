package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.ITuyaUser;

/** The user part of the SDK, found through PluginManager. */
public interface ITuyaUserPlugin {
    ITuyaUser getUserInstance();
}
