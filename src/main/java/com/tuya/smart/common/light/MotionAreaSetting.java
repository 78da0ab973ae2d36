/*
 * Supplies the fixed identifiers for a camera notification: the MOTION_MONITOR action, the
 * MOTION_SCREEN_SETTING sub-action and the "motion_area" code, with the device bean passed to
 * CameraNotifyBase.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * 移动侦测设置页面通知
 */
public class MotionAreaSetting extends CameraNotifyBase {

    public MotionAreaSetting(CameraDeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.MOTION_MONITOR;
    }

    @Override
    public CameraNotifyModel.SUB_ACTION getSubAction() {
        return CameraNotifyModel.SUB_ACTION.MOTION_SCREEN_SETTING;
    }

    @Override
    public String getDpCode() {
        return "motion_area";
    }
}
