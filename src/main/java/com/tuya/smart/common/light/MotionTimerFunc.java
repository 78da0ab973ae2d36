/*
 * Binds the MOTION_MONITOR action with the ALL_TIME sub-action to the "motion_timer_switch" dp
 * code for a camera, through three hooks of CameraNotifyBase overridden here.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class MotionTimerFunc extends CameraNotifyBase {


    public MotionTimerFunc(CameraDeviceBean device) {
        super(device);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.MOTION_MONITOR;
    }

    @Override
    public CameraNotifyModel.SUB_ACTION getSubAction() {
        return CameraNotifyModel.SUB_ACTION.ALL_TIME;
    }

    @Override
     public String getDpCode() {
            return "motion_timer_switch";
    }
}
