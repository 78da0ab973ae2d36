/*
 * Camera settings entry for the SD card recording timer. It is enabled only when a camera manager
 * exists and reports support for the feature.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.ipc.panelmore.R;

public class RecordAlarmTimerFunction extends BaseCameraFunction {
    public ITuyaMqttCameraDeviceManager cameraManager;

    public RecordAlarmTimerFunction(int id, ITuyaMqttCameraDeviceManager cameraManager) {
        super(id);
        this.cameraManager = cameraManager;
    }

    @Override
    public boolean isEnabled() {
        return cameraManager != null && cameraManager.isSupportRecordAlarmTimer();
    }

    @Override
    public int getTitleRes() {
        return R.string.ipc_sdcard_timer_settings;
    }

    @Override
    public String getId() {
        // A fixed string id, separate from the int id passed to the superclass.
        return "FuncRecordAlarmTimer";
    }
}
