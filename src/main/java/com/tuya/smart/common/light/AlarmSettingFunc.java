// Old camera settings row (CameraSettingModel, message 1226): the bell chime entry of a camera with a chime; a tap
// posts the message that opens the bell chime screen.
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.old.panelmore.R;

public class AlarmSettingFunc extends AbstractCameraFunc2 {

    public ITuyaMqttCameraDeviceManager manager;

    public AlarmSettingFunc(ITuyaMqttCameraDeviceManager manager, int messageId) {
        super(messageId);
        this.manager = manager;
    }

    @Override
    public boolean isSupported() {
        return manager.isSupportChime();
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_chime_title;
    }
}
