// Old camera settings row (CameraSettingModel, message 1219): the entry that the settings presenter answers with
// the power (electric) screen, shown for a camera that reports power support.
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.old.panelmore.R;

public class NightModeFunc extends AbstractCameraFunc2 {

    public ITuyaMqttCameraDeviceManager manager;

    public NightModeFunc(ITuyaMqttCameraDeviceManager manager, int messageId) {
        super(messageId);
        this.manager = manager;
    }

    @Override
    public boolean isSupported() {
        return manager.isSupportElectric();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_electric_title;
    }
}
