package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * Binds the "motion_switch" data point (the camera's motion alarm, on or off) to the MOTION_MONITOR action.
 */
public class MotionSwitchNotify extends CameraNotifyBase {
    public MotionSwitchNotify(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public String getDpCode() {
        return "motion_switch";
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.MOTION_MONITOR;
    }

    /** Reported as the motion switch (CameraDetectSettingsModel tells it from the other motion settings by this). */
    @Override
    public CameraNotifyModel.SUB_ACTION getSubAction() {
        return CameraNotifyModel.SUB_ACTION.MOTION_SWITCH;
    }
}
