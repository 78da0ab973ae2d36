/*
 * A setting item for the device's Wi-Fi entry. It is supported only when a camera manager is
 * present and that manager reports Wi-Fi settings support, and its title comes from a fixed string
 * resource.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

public class DeviceWifiSettingItem extends BaseCameraFunc2 {
    public ITuyaMqttCameraDeviceManager cameraManager;

    public DeviceWifiSettingItem(ITuyaMqttCameraDeviceManager manager, int mode) {
        super(mode);
        this.cameraManager = manager;
    }

    @Override
    public boolean isSupported() {
        // A null manager makes the item unsupported instead of throwing.
        return cameraManager != null && cameraManager.isWifiSettingSupported();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_device_wf_title;
    }
}
