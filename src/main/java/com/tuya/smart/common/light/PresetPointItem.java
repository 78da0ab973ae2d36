/*
 * Camera settings entry for preset point management, titled by ipc_settings_preset_point_manage,
 * passing rowSize up to BaseCameraFunc2.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

public class PresetPointItem extends BaseCameraFunc2 {

    public ITuyaMqttCameraDeviceManager cameraManager;

    public PresetPointItem(ITuyaMqttCameraDeviceManager cameraManager,int rowSize) {
        super(rowSize);
        this.cameraManager = cameraManager;
    }



    @Override
    public boolean isSupported() {
       // Reports false when no camera manager was given; otherwise defers to the manager's preset
       // support check.
       return cameraManager != null && cameraManager.isPresetPointSupported();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_preset_point_manage;
    }
}
