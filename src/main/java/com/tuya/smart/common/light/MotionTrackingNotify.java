/*
 * Describes the camera's motion tracking switch notification by pairing the motion-tracking action
 * and switch sub-action with the "motion_tracking" dp code. Everything else comes from
 * CameraNotifyBase.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class MotionTrackingNotify extends CameraNotifyBase {

    public MotionTrackingNotify(CameraDeviceBean device) {
        super(device);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.MOTION_TRACKING;
    }

    @Override
    public CameraNotifyModel.SUB_ACTION getSubAction() {
        return CameraNotifyModel.SUB_ACTION.SWITCH;
    }

    @Override
    public String getDpCode() {
        return "motion_tracking";
    }
}
