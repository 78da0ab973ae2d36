// Detection settings row (CameraDetectSettingsModel, timer section, message 1684): the alarm open time entry of a camera with an alarm timer; a tap posts the message that opens the open time screen.
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

public class CameraAlarmItem extends MessageRowFunc {

    public CameraAlarmItem(int messageWhat, ITuyaMqttCameraDeviceManager deviceManager) {
        super(deviceManager, messageWhat);
    }

    @Override
    public String getId() {
        return "FuncAlarmOpenTime";
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_alarm_open_time_settings;
    }

    @Override
    public boolean isSupported() {
        return deviceManager.isSupportRecordAlarmTimer();
    }
}
