package com.tuya.sdk.scene;

import com.tuya.light.android.scene.api.ITuyaLightScene;
import com.tuya.light.android.scene.api.ITuyaLightSceneManager;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.scene.presenter.LightTuyaHomeSceneManager;
import com.tuya.sdk.scene.presenter.TuyaLightScheduleManager;
import com.tuya.smart.home.sdk.api.ILightTuyaHomeSceneManager;
import com.tuya.smart.home.sdk.api.ITuyaLightScheduleManager;
import com.tuya.smart.interior.api.ILightTuyaScenePlugin;
import com.tuya.smart.interior.api.ITuyaScenePlugin;

/**
 * Lighting scene plugin: scene handles, the lighting scene and schedule managers. The home scene
 * manager wraps the ITuyaScenePlugin's manager, so it is available only while such a plugin is
 * registered (null otherwise).
 */
public class LightTuyaScenePlugin implements ILightTuyaScenePlugin {

    @Override
    public ITuyaLightScene newTuyaLightSceneInstance(String sceneId) {
        return new TuyaLightScene(sceneId);
    }

    @Override
    public ITuyaLightSceneManager getTuyaLightSceneManagerInstance() {
        return TuyaLightSceneManager.getInstance();
    }

    @Override
    public ILightTuyaHomeSceneManager getLightSceneManagerInstance() {
        if (PluginManager.service(ITuyaScenePlugin.class) == null) {
            return null;
        }
        return LightTuyaHomeSceneManager.getInstance();
    }

    @Override
    public ITuyaLightScheduleManager getTuyaLightScheduleManager() {
        return TuyaLightScheduleManager.getInstance();
    }
}
