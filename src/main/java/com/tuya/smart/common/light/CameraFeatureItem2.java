/*
 * Binds a camera device to the STATION_INDICATOR notify action and the "basic_indicator" data
 * point code through two CameraNotifyBase overrides; the constructor only forwards the bean.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class CameraFeatureItem2 extends CameraNotifyBase {
    public CameraFeatureItem2(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.STATION_INDICATOR;
    }

    @Override
    public String getDpCode() {
        return "basic_indicator";
    }

}
