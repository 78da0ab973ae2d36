/*
 * Restart row whose visibility depends only on the device manager reporting reboot support; the id
 * goes to the base.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

/** Settings row that restarts the camera; a tap asks before restarting it. */
public class CameraCallModeItem extends BaseCameraFunc2 {

    public ITuyaMqttCameraDeviceManager deviceManager;

    public CameraCallModeItem(int id, ITuyaMqttCameraDeviceManager deviceManager) {
        super(id);
        this.deviceManager = deviceManager;
    }

    @Override
    public boolean isSupported() {
        // A null manager hides the row instead of throwing.
        return deviceManager != null && deviceManager.isSupportReboot();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_restart_device;
    }
}
