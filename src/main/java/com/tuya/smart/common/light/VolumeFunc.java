/*
 * Volume entry for the settings list. It supplies its title and is offered only when the device
 * manager reports volume support, while ids and items come from AbstractCameraFunc2.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.old.panelmore.R;

public class VolumeFunc extends AbstractCameraFunc2 {
    public ITuyaMqttCameraDeviceManager manager;

    public VolumeFunc(int i, ITuyaMqttCameraDeviceManager iTuyaMqttCameraDeviceManager) {
        super(i);
        this.manager = iTuyaMqttCameraDeviceManager;
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_volume;
    }

    @Override
    public boolean isSupported() {
        // manager must be non-null, or this throws NullPointerException.
        return this.manager.isSupportVolume();
    }
}
