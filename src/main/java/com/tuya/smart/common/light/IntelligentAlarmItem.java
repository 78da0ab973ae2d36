package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

/** Settings row of the camera's PIR (body heat) detection; a tap opens the PIR screen. */
public class IntelligentAlarmItem extends BaseCameraFunc2 {

    public ITuyaMqttCameraDeviceManager deviceManager;

    public IntelligentAlarmItem(ITuyaMqttCameraDeviceManager deviceManager, int id) {
        super(id);
        this.deviceManager = deviceManager;
    }

    @Override
    public boolean isSupported() {
        return deviceManager != null && deviceManager.isSupportPir();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_pir_switch;
    }
}
