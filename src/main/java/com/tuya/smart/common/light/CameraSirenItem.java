// Detection settings row (CameraDetectSettingsModel, sound section, message 1218): the sound sensitivity entry while sound detection is on; a tap posts the message that opens the sound sensitivity screen.
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

public class CameraSirenItem extends MessageRowFunc {

    public CameraSirenItem(int messageWhat, ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager, messageWhat);
    }

    @Override
    public String getId() {
        return "FuncSoundSensitivity";
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_sound_sensitivity_select;
    }

    @Override
    public boolean isSupported() {
        return deviceManager.isSoundSensitivitySupported() && deviceManager.isSoundDetectOpen();
    }
}
