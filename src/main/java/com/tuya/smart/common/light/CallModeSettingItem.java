package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

/** Settings row that restarts a camera behind an NVR or DVR; a tap asks before restarting it. */
public class CallModeSettingItem extends BaseCameraFunc2 {

    public ITuyaMqttCameraDeviceManager deviceManager;

    public CallModeSettingItem(int id, ITuyaMqttCameraDeviceManager deviceManager) {
        super(id);
        this.deviceManager = deviceManager;
    }

    @Override
    public boolean isSupported() {
        return deviceManager != null && deviceManager.isSupportReboot();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_restart_device;
    }
}
