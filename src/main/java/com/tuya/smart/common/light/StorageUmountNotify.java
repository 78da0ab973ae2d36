/*
 * Camera notification tied to the data-point code "storage_umount" that reports the
 * STATION_SD_UMOUNT action; the device bean goes straight to CameraNotifyBase.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * @explain SD卡卸载通知
 */

public class StorageUmountNotify extends CameraNotifyBase {
    public StorageUmountNotify(CameraDeviceBean cameraDeviceBean) {
        super(cameraDeviceBean);
    }

    @Override
    public CameraNotifyModel.ACTION getAction() {
        return CameraNotifyModel.ACTION.STATION_SD_UMOUNT;
    }

    @Override
    public String getDpCode() {
        return "storage_umount";
    }
}
