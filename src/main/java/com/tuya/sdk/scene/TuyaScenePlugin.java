// The smart-scene plugin of the SDK, registered in PluginManager for ITuyaScenePlugin.
package com.tuya.sdk.scene;

import com.tuya.smart.home.sdk.api.ITuyaHomeScene;
import com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager;
import com.tuya.smart.interior.api.ITuyaScenePlugin;

/** Hands out the shared home scene manager and a new handle per scene id. */
public class TuyaScenePlugin implements ITuyaScenePlugin {

    @Override
    public ITuyaHomeSceneManager getSceneManagerInstance() {
        return TuyaHomeSceneManager.getInstance();
    }

    @Override
    public ITuyaHomeScene newSceneInstance(String sceneId) {
        return new TuyaHomeScene(sceneId);
    }

    @Override
    public void onDestroy() {
        TuyaHomeSceneManager manager = TuyaHomeSceneManager.peek();
        if (manager != null) {
            manager.onDestroy();
        }
    }
}
