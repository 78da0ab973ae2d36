/*
 * Binds the data point code "supported_storage" to the STATION_STORAGE_SUPPORT action for a given
 * camera device; every other behavior comes from CameraNotifyBase.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

public class SupportedStorageNotify extends CameraNotifyBase {
    public SupportedStorageNotify(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.STATION_STORAGE_SUPPORT;
    }

    @Override
    public String getDpCode() {
        return "supported_storage";
    }
}
