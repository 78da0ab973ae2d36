package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

/** Settings row of the camera's work mode (power saving or continuous recording); a tap opens the work mode screen. */
public class IndicatorLightItem extends BaseCameraFunc2 {

    public ITuyaMqttCameraDeviceManager deviceManager;

    public IndicatorLightItem(ITuyaMqttCameraDeviceManager deviceManager, int id) {
        super(id);
        this.deviceManager = deviceManager;
    }

    @Override
    public boolean isSupported() {
        return deviceManager != null && deviceManager.isWorkModeSupported();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_camera_mode;
    }
}
