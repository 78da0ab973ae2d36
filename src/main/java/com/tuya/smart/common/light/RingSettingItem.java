/*
 * Camera setting entry for the ring option: it is offered only when the device manager reports
 * ring support, and it uses the ring settings string as its title.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.old.panelmore.R;

public class RingSettingItem extends AbstractCameraFunc2 {

    public ITuyaMqttCameraDeviceManager deviceManager;

    public RingSettingItem(int handleId, ITuyaMqttCameraDeviceManager deviceManager) {
        super(handleId);
        this.deviceManager = deviceManager;
    }

    @Override
    public boolean isSupported() {
        return deviceManager.isSupportRing();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_settings_ring;
    }
}
