/*
 * Describes the cruise-setting notification for a camera: it hands the device bean to
 * CameraNotifyBase and reports the memory-point action, the cruise-setting sub-action and the
 * cruise_switch data-point code.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class CruiseSettingNotifyModel extends CameraNotifyBase{
    public CruiseSettingNotifyModel(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.MEMORY_POINT;
    }

    @Override
    public CameraNotifyModel.SUB_ACTION getSubAction() {
        return CameraNotifyModel.SUB_ACTION.MEMORY_POINT_CRUISE_SETTING;
    }

    @Override
    public String getDpCode() {
        return "cruise_switch";
    }
}
