/*
 * Camera notify item that supplies STATION_STORAGE_CUR_SET as its action and "current_storage" as
 * its dp code to the CameraNotifyBase it extends.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class CameraFeatureItem9 extends CameraNotifyBase{
    public CameraFeatureItem9(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.STATION_STORAGE_CUR_SET;
    }

    @Override
    public String getDpCode() {
        return "current_storage";
    }
}
