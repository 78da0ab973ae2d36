// Detection settings row (CameraDetectSettingsModel, timer section, message 1681): the timed detection entry; a tap posts the message that creates the detection schedule.
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

public class CameraTimerItem extends MessageRowFunc {

    public CameraTimerItem(ITuyaMqttCameraDeviceManager deviceManager, int messageWhat) {
        super(deviceManager, messageWhat);
    }

    @Override
    public String getId() {
        return "FuncTimerDetect";
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_alarm_timer_settings_txt;
    }

    @Override
    public boolean isSupported() {
        return deviceManager.isSupportTimerDetect();
    }
}
