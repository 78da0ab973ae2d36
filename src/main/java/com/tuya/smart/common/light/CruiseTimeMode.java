/*
 * Binds the "cruise_time" data-point code to the MEMORY_POINT notify action and its
 * MEMORY_POINT_TIME_SETTING sub-action. All other behaviour comes from the camera notify base
 * class.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class CruiseTimeMode extends CameraNotifyBase {

    public CruiseTimeMode(CameraDeviceBean curDevInfo) {
        super(curDevInfo);
    }

    @Override
    public String getDpCode() {
        return "cruise_time";
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.MEMORY_POINT;
    }

    @Override
    public CameraNotifyModel.SUB_ACTION getSubAction() {
        return CameraNotifyModel.SUB_ACTION.MEMORY_POINT_TIME_SETTING;
    }
}
