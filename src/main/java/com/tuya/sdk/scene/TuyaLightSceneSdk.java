/*
 * Static entry point that looks up the light-scene plugin through PluginManager on every call and
 * hands manager or scene creation to it. Both factory methods return null when no plugin is
 * registered; appType is only stored here.
 */
package com.tuya.sdk.scene;

import com.tuya.light.android.scene.api.ITuyaLightScene;
import com.tuya.light.android.scene.api.ITuyaLightSceneManager;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ILightTuyaScenePlugin;

public class TuyaLightSceneSdk {
    /**
     * Overwritten by each factory call, so it holds whatever the latest lookup returned, including
     * null.
     */
    public static ILightTuyaScenePlugin mLightScenePlugin;
    public static int appType = 0;

    public static ITuyaLightSceneManager getTuyaLightSceneManagerInstance() {
        mLightScenePlugin = PluginManager.service(ILightTuyaScenePlugin.class);
        return mLightScenePlugin == null ? null : mLightScenePlugin.getTuyaLightSceneManagerInstance();
    }

    public static void intAppType(int intAppType) {
        appType = intAppType;
    }

    public static ITuyaLightScene newLightSceneInstance(String sceneID) {
        mLightScenePlugin = PluginManager.service(ILightTuyaScenePlugin.class);
        return mLightScenePlugin == null ? null : mLightScenePlugin.newTuyaLightSceneInstance(sceneID);
    }
}
