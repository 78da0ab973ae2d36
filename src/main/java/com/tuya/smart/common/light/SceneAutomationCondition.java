/*
 * Adds a "scene and automation" item to the camera settings list, shown only when the app's device
 * capabilities support scenes.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.ipc.panelmore.R;

public class SceneAutomationCondition extends BaseCameraFunc2 {

    public SceneAutomationCondition(int order) {
        super(order);
    }

    @Override
    public boolean isSupported() {
        // Visibility depends only on the app-wide capability flag, not on the particular camera.
        return DeviceCapabilities.getCapabilities(AppInfoUtils.getContext()).isSupportScene();
    }


    @Override
    public int getTitleResId() {
        return R.string.ty_scene_and_automation;
    }
}
