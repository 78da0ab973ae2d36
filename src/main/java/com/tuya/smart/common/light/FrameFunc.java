package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.old.panelmore.R;

/** Basic-function row of the camera's night vision mode; a tap sends its message code (the mode picker opens). */
public class FrameFunc extends AbstractCameraFunc2 {

    public ITuyaMqttCameraDeviceManager manager;

    public FrameFunc(ITuyaMqttCameraDeviceManager manager, int messageId) {
        super(messageId);
        this.manager = manager;
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_basic_night_vision;
    }

    @Override
    public boolean isSupported() {
        return manager != null && manager.isNightVisionModeSupported();
    }
}
