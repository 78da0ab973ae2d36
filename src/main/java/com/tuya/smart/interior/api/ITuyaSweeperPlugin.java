package com.tuya.smart.interior.api;

import com.tuya.smart.android.sweeper.ITuyaSweeper;

/** The robot vacuum part of the SDK, found through PluginManager. */
public interface ITuyaSweeperPlugin {
    ITuyaSweeper getSweeperInstance();
    void onDestroy();
}
