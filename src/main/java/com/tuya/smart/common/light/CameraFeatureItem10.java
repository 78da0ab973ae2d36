/*
 * Ties the station device-restart notification action to the "device_restart" data point for a
 * camera device; both getters return constants.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class  CameraFeatureItem10 extends CameraNotifyBase {

    public CameraFeatureItem10(CameraDeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.STATION_DEVICE_RESTART;
    }

    @Override
    public String getDpCode() {
        return "device_restart";
    }
}
