package com.tuya.smart.interior.api;

import com.tuya.smart.android.camera.api.ITuyaHomeCamera;

/** The camera part of the SDK, found through PluginManager. */
public interface ITuyaCameraPlugin {
    ITuyaHomeCamera getCameraInstance();
}
