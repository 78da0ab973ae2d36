package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

/** Settings row of the camera's siren (volume and duration); a tap opens the siren screen. */
public class RotationHoverItem extends BaseCameraFunc2 {

    public ITuyaMqttCameraDeviceManager deviceManager;

    public RotationHoverItem(ITuyaMqttCameraDeviceManager deviceManager, int id) {
        super(id);
        this.deviceManager = deviceManager;
    }

    @Override
    public boolean isSupported() {
        return deviceManager != null && deviceManager.isSirenSupported();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_siren_adjust;
    }
}
