package com.tuya.light.android.scene.api;

import com.tuya.light.android.callback.ITuyaLightResultCallback;

/** One light scene: run it or delete it (in the given home). */
public interface ITuyaLightScene {
    void executeLightScene(long homeId, ITuyaLightResultCallback callback);

    void deleteLightScene(long homeId, ITuyaLightResultCallback callback);

    /** Changes the scene's brightness from originPercent to targetPercent (1..100) on its lights. */
    void updateLightSceneBright(long homeId, int originPercent, int targetPercent, ITuyaLightResultCallback<Boolean> callback);
}
