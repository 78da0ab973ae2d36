package com.tuya.smart.interior.api;

import com.tuya.smart.interior.device.ITuyaGroupCacheManager;

/** The group part of the SDK, found through PluginManager. */
public interface ITuyaGroupPlugin {
    /** The in-memory cache of groups. */
    ITuyaGroupCacheManager getGroupCacheInstance();
}
