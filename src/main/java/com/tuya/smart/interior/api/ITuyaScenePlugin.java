package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.ITuyaHomeScene;
import com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager;

/** The scene part of the SDK, found through PluginManager. */
public interface ITuyaScenePlugin {
    ITuyaHomeSceneManager getSceneManagerInstance();
    ITuyaHomeScene newSceneInstance(String p0);
    void onDestroy();
}
