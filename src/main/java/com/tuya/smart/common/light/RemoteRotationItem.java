package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

/** Settings row of the doorbell's remote unlock; a tap opens the remote unlock panel. */
public class RemoteRotationItem extends BaseCameraFunc2 {

    public ITuyaMqttCameraDeviceManager deviceManager;

    public RemoteRotationItem(ITuyaMqttCameraDeviceManager deviceManager, int id) {
        super(id);
        this.deviceManager = deviceManager;
    }

    @Override
    public boolean isSupported() {
        return deviceManager != null && deviceManager.isRemoteUnlockSupported();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_remote_unlock_panel;
    }
}
