package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

/** Sound detection row of the short settings list of an online camera of the Tosee kind; a tap opens the sound detection screen. */
public class ToseeFeatureItem extends BaseCameraFunc2 {

    public ITuyaMqttCameraDeviceManager deviceManager;

    public ToseeFeatureItem(ITuyaMqttCameraDeviceManager deviceManager) {
        super(1218);
        this.deviceManager = deviceManager;
    }

    @Override
    public boolean isSupported() {
        return deviceManager != null && deviceManager.isSoundDetectSupported();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_sound_detect_switch;
    }
}
